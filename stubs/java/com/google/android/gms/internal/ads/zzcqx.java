package com.google.android.gms.internal.ads;

/** Stands in for a Mobile Ads SDK report event (com.google.android.gms.internal.ads.zzcqx): type, step and description. */
public final class zzcqx {
    public final int a;
    public final int b;
    public final String c;

    public zzcqx(int type, int step, String description) {
        this.a = type;
        this.b = step;
        this.c = description;
    }
}
