package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's ad options parcel (com.google.android.gms.internal.ads.zzvj); no members are called. */
public final class zzvj {
}
