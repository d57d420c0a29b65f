package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for a Mobile Ads SDK parcelable (com.google.android.gms.internal.ads.zzaaa); only its CREATOR is used. */
public final class zzaaa implements Parcelable {
    public static final Parcelable.Creator<zzaaa> CREATOR = new Parcelable.Creator<zzaaa>() {
        @Override
        public zzaaa createFromParcel(Parcel parcel) {
            return new zzaaa();
        }

        @Override
        public zzaaa[] newArray(int size) {
            return new zzaaa[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
