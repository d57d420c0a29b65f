// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth).
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import unnamed.StringUtils;
import unnamed.TaskResult;

public abstract class FirebaseUser {
    /** linkWithCredential: the stand-in service refuses. */
    public TaskResult<AuthResult> E(AuthCredential credential) {
        return StringUtils.failedTask(17499);
    }

    /** getFirebaseApp */
    public FirebaseApp R() {
        return FirebaseApp.DEFAULT;
    }
}
