// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (play-services-auth).
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class GoogleLoginResult {
    public final GoogleSignInAccount account;
    public final Status status;

    public GoogleLoginResult(GoogleSignInAccount account, Status status) {
        // Account and status are kept as given; neither is checked for null.
        this.account = account;
        this.status = status;
    }
}
