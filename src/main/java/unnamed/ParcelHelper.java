package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers of the binder stubs and proxies.
 */
public final class ParcelHelper {
    private ParcelHelper() {}

    /** Writes the interface's binder, or null. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface travels as a null binder and is read back as null.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Reads a presence flag, then the object if present. */
    public static <T extends Parcelable> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        // Must mirror writeTyped: the int flag comes first, and 0 means null.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Writes a presence flag, then the object if not null. */
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0: written as a plain value, not as a return value.
            value.writeToParcel(parcel, 0);
        }
    }
}
