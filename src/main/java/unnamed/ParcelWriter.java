package unnamed;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes binders into parcels.
 */
public final class ParcelWriter {
    private ParcelWriter() {}

    /** Writes the interface's binder, or null. */
    public static void writeBinder(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
