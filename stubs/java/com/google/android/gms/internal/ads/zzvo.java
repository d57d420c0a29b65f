package com.google.android.gms.internal.ads;

/** Stands in for a Mobile Ads SDK config parcel (com.google.android.gms.internal.ads.zzvo); b is the value written. */
public final class zzvo {
    public int b;
}
