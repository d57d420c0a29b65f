/*
 * Rebuilds a ResolveAccountRequest from a Parcel in the SafeParcel layout, reading fields by id
 * until the end offset taken from the object header, and also creates typed arrays of it.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        int parcel = SafeParcelReader.validateObjectHeader(in);
        // Fields absent from the parcel keep these defaults: zero for the numbers and null for the
        // accounts.
        int versionCode = 0;
        Account account = null;
        int sessionId = 0;
        GoogleSignInAccount signInAccount = null;

        while (in.dataPosition() < parcel) {
            int header = in.readInt();
            // The low 16 bits of each header hold the field id; the full header is passed on to
            // each read call.
            switch (0xFFFF & header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                    break;
                case 3:
                    sessionId = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    signInAccount = SafeParcelReader.createParcelable(in, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so extra fields do not stop
                    // the parse.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, parcel);
        return new ResolveAccountRequest(versionCode, account, sessionId, signInAccount);
    }

    public final Object[] newArray(int size) {
        return new ResolveAccountRequest[size];
    }
}
