// Stand-in for firebase-auth internal user profile: d = display name, f = email.
package com.google.firebase.auth.internal;

public class zzj {
    public final String d;
    public final String f;

    public zzj(String displayName, String email) {
        this.d = displayName;
        this.f = email;
    }
}
