package com.google.android.gms.internal.ads;

import android.os.Parcel;

/** Stands in for a Mobile Ads SDK parcelable (com.google.android.gms.internal.ads.zzhq) read from a Parcel. */
public final class zzhq {
    public zzhq(Parcel parcel) {
    }
}
