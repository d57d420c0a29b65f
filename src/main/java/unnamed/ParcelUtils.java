/*
 * Both sides of a binder call use these helpers so that the proxy and the stub agree on each
 * value's parcel layout.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers of the binder proxies and stubs: booleans travel as ints, interfaces as their
 * binders, optional parcelables behind an int presence flag.
 */
public final class ParcelUtils {
    private ParcelUtils() {}

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, so the 1 that writeBoolean writes comes back as true.
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeStrongBinder(Parcel parcel, IInterface value) {
        // A null interface writes a null binder.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeParcelable(Parcel parcel, IInterface value) {
        // Writes the interface's binder exactly as writeStrongBinder does, with no presence flag.
        writeStrongBinder(parcel, value);
    }

    public static void writeBundle(Parcel parcel, Bundle bundle) {
        // A null bundle writes only flag 0; otherwise flag 1 comes before the bundle, which is the
        // layout readParcelable expects.
        if (bundle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Flag 0 gives null without reading further; any other flag has the creator read the
        // object that follows.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
