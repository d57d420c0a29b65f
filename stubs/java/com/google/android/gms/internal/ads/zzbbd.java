package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's version info parcel (com.google.android.gms.internal.ads.zzbbd): c and d are the two version numbers, b the SDK version string. */
public final class zzbbd {
    public int c;
    public int d;
    public String b;
}
