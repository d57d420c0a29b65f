// Stand-in for firebase-auth's pending federated result store: nothing is kept here.
package unnamed;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class PendingAuthStore {
    /**
     * Both methods do nothing, so callers cannot rely on anything being stored.
     */
    public static void saveSignIn(Context context, FirebaseAuth auth) {
    }

    public static void saveLink(Context context, FirebaseAuth auth, FirebaseUser user) {
    }
}
