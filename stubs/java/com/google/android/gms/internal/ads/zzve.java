package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's ad request parcel (com.google.android.gms.internal.ads.zzve); no members are called. */
public final class zzve {
}
