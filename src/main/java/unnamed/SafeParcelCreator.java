/*
 * Rebuilds a zzadj object from a Parcel in the SafeParcel format. Each field starts with a header
 * whose low 16 bits are its id, and ids 1 to 8 fill local values in any order. Fields absent from
 * the parcel keep their defaults of 0, false or null, and unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzaaa;
import com.google.android.gms.internal.ads.zzadj;

public final class SafeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the absolute position where this object's data ends, which
        // bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        boolean forceGlideLite = false;
        int paddingLeftQuarterSwipe = 0;
        boolean z = false;
        int i2 = 0;
        boolean forceGlideLite2 = false;
        int i3 = 0;
        zzaaa parcelable = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Masking with 65535 keeps the field id; the full header still goes to each reader,
            // which takes the field size from it.
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    forceGlideLite = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    paddingLeftQuarterSwipe = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    parcelable = SafeParcelReader.createParcelable(parcel, readInt, zzaaa.CREATOR);
                    break;
                case 7:
                    forceGlideLite2 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 8:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // ensureAtEnd throws SafeParcelReader's parse exception if reading did not stop exactly at
        // end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzadj(i, forceGlideLite, paddingLeftQuarterSwipe, z, i2, parcelable, forceGlideLite2, i3);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed as zzadj so Parcel can fill it with created objects.
        return new zzadj[i];
    }
}
