// Stand-in for com.google.firebase.auth.internal.zzn (firebase-auth internal FirebaseUser): c holds
// the profile (d = display name, f = email).
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

public class zzn extends FirebaseUser {
    public final zzj c;

    public zzn(String displayName, String email) {
        this.c = new zzj(displayName, email);
    }
}
