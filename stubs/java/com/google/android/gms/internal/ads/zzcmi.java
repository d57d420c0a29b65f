package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's load failure exception (com.google.android.gms.internal.ads.zzcmi) carrying an error code. */
public class zzcmi extends Exception {
    public final int a;

    public zzcmi(int errorCode) {
        super("Ad load failed with error code " + errorCode);
        this.a = errorCode;
    }

    /** The error parcel for a failure: its own code for a zzcmi, 0 (internal error) otherwise. */
    public static zzuy b(Throwable t) {
        return new zzuy(t instanceof zzcmi ? ((zzcmi) t).a : 0);
    }
}
