/*
 * Parcelable creator for zzhq that reads one instance through its Parcel constructor and allocates
 * zzhq arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzhq;

public final class ParcelableHqCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzhq(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzhq[i];
    }
}
