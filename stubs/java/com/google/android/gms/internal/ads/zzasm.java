package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's ad request info parcel (com.google.android.gms.internal.ads.zzasm); k carries the request parameters. */
public final class zzasm {
    public zzdms k;
}
