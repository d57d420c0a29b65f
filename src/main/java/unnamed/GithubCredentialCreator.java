/*
 * Rebuilds a GithubAuthCredential from a SafeParcel-encoded Parcel, and allocates arrays of that
 * type for newArray. createFromParcel reads the object header to learn where the object ends, then
 * walks field headers up to that position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.GithubAuthCredential;

public final class GithubCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int s = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < s) {
            int readInt = parcel.readInt();
            // The low 16 bits of a field header are its id. Field 1 is the credential's string;
            // any other id is skipped by its encoded size. If field 1 is absent, the credential is
            // built with null.
            if ((65535 & readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Throws if reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, s);
        return new GithubAuthCredential(str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GithubAuthCredential[i];
    }
}
