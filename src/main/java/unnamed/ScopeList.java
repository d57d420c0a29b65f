// Stand-in for firebase-auth's OAuthProvider scope list (an empty list of scope names).
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ScopeList extends ArrayList<String> {
    /**
     * The context is ignored, and the list always starts empty.
     */
    public ScopeList(Context context) {
    }
}
