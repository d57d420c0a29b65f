// Stand-in for play-services-auth's sign-in intent helper: the intent goes to the Google sign-in hub,
// and a result without an account (no sign-in service here) is a failed status.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public final class SignInIntents {
    public static final Logger logger = new Logger();

    public static Intent create(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        // Restricted to this app's package, so only a handler inside the app can receive it. The
        // options are not put into the intent.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static GoogleLoginResult resultFromIntent(Intent intent) {
        // A null intent, or one without the googleSignInAccount extra, becomes a failed result.
        GoogleSignInAccount account = intent == null ? null : intent.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            // INTERNAL_ERROR
            return new GoogleLoginResult(null, new Status(8));
        }
        // Only this path carries an account; callers tell the two cases apart by the status.
        return new GoogleLoginResult(account, new Status(0));
    }

    public static final class Logger {
        public void log(String message) {
            // Every message goes to the debug log under the GoogleSignIn tag.
            Log.d("GoogleSignIn", message);
        }
    }
}
