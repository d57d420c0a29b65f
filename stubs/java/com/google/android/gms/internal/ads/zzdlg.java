package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's adapter exception (com.google.android.gms.internal.ads.zzdlg). */
public class zzdlg extends Exception {
    public zzdlg(Throwable cause) {
        super(cause);
    }
}
