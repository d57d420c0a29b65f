// Stand-in for firebase-auth internal federated-flow guard: refuses to start a flow.
package com.google.firebase.auth.internal;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class zzbm {
    public boolean b(Activity activity, Object taskSource, FirebaseAuth auth, FirebaseUser user) {
        return false;
    }
}
