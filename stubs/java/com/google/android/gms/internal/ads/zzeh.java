package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's signal decryption exception (com.google.android.gms.internal.ads.zzeh). */
public class zzeh extends Exception {
    public zzeh() {
    }

    public zzeh(Throwable cause) {
        super(cause);
    }
}
