package com.google.android.gms.internal.ads;

/** Stands in for a Mobile Ads SDK request event record (com.google.android.gms.internal.ads.zzhb); no members are called. */
public final class zzhb {
}
