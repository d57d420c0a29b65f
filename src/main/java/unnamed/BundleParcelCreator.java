/*
 * Rebuilds a zzan from a safe-parcel. It walks the fields inside the bounds given by the object
 * header, reads field id 2 as a Bundle and skips every other field. It then checks that reading
 * stopped exactly at the object's end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzan;

public final class BundleParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int s = SafeParcelReader.validateObjectHeader(parcel);
        // If no field with id 2 is present, the zzan is built with a null Bundle.
        Bundle bundle = null;
        while (parcel.dataPosition() < s) {
            int i = parcel.readInt();
            // The low 16 bits of each field header hold the field id, so any header whose low bits
            // equal 2 is read as the bundle.
            if ((65535 & i) != 2) {
                SafeParcelReader.skipUnknownField(parcel, i);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, i);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, s);
        return new zzan(bundle);
    }

    public final Object[] newArray(int i) {
        return new zzan[i];
    }
}
