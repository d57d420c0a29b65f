package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's preloaded ad response (com.google.android.gms.internal.ads.zzuw); no members are called. */
public final class zzuw {
}
