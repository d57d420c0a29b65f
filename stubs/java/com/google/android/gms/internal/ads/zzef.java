package com.google.android.gms.internal.ads;

/** Stands in for the Mobile Ads SDK's click signal exception (com.google.android.gms.internal.ads.zzef). */
public class zzef extends Exception {
}
