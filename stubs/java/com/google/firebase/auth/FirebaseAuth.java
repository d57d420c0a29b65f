// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth): signed out (f == null) unless a
// caller sets f; credential sign-in fails (no sign-in service here).
package com.google.firebase.auth;

import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzbg;

import unnamed.StringUtils;
import unnamed.TaskResult;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /** current user */
    public FirebaseUser f;
    public final zzbg j = new zzbg();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The app argument is ignored here, unlike Firebase, which keeps one instance per app.
     */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /** signInWithCredential: the stand-in service refuses (ERROR_INTERNAL_ERROR 17499). */
    public TaskResult<AuthResult> a(AuthCredential credential) {
        return StringUtils.failedTask(17499);
    }
}
