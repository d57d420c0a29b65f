package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

/**
 * Stands in for the Mobile Ads SDK's ad size parcel (com.google.android.gms.internal.ads.zzvh):
 * format string b, height c / heightPixels d, width f / widthPixels g, supported sizes h,
 * fluid j, inline adaptive o.
 */
public final class zzvh {
    public String b;
    public int c;
    public int d;
    public int f;
    public int g;
    public zzvh[] h;
    public boolean j;
    public boolean o;

    public zzvh(Context context, AdSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        this.f = size.getWidth();
        this.c = size.getHeight();
        this.g = (int) (this.f * density);
        this.d = (int) (this.c * density);
        this.b = size.toString();
        this.o = size.inline;
        this.h = new zzvh[] {this};
    }
}
