// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth).
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleLoginClient {
    public final Context context;
    public final Object options;

    public GoogleLoginClient(Activity activity, GoogleSignInOptions options) {
        // The activity is kept as a plain Context for as long as this object lives.
        this.context = activity;
        this.options = options;
    }

    /** sign-in implementation mode: 2 = the plain sign-in intent. */
    public int mode() {
        // Always 2, whatever the options.
        return 2;
    }
}
