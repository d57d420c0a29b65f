package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's native ad options parcel (com.google.android.gms.internal.ads.zzadj), built from its eight fields. */
public final class zzadj {
    public final int a;
    public final boolean b;
    public final int c;
    public final boolean d;
    public final int e;
    public final zzaaa f;
    public final boolean g;
    public final int h;

    public zzadj(int a, boolean b, int c, boolean d, int e, zzaaa f, boolean g, int h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
