package com.google.android.gms.internal.ads;

/** Stands in for a Mobile Ads SDK parcel of six ints and one string (com.google.android.gms.internal.ads.zzdms). */
public final class zzdms {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final String e;
    public final int f;
    public final int g;

    public zzdms(int a, int b, int c, int d, String e, int f, int g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
