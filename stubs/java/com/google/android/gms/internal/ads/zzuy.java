package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's ad error parcel (com.google.android.gms.internal.ads.zzuy); b is the error code. */
public final class zzuy {
    public final int b;

    public zzuy(int b) {
        this.b = b;
    }
}
