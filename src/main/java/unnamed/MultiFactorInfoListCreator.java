/*
 * Rebuilds a zzas from a SafeParcel-encoded Parcel in which field 1 holds a typed list of
 * PhoneMultiFactorInfo, read with that class's CREATOR. Fields with other ids are skipped by size.
 * A missing field 1 leaves the list null. ensureAtEnd throws unless reading stopped at the
 * object's end. newArray allocates zzas arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzas;

import java.util.ArrayList;

public final class MultiFactorInfoListCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int s = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < s) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, readInt, PhoneMultiFactorInfo.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, s);
        return new zzas(arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzas[i];
    }
}
