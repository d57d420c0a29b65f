// Stand-in for com.google.firebase.auth.zzc (firebase-auth internal OAuthCredential): b = provider
// id, c = id token.
package com.google.firebase.auth;

public class zzc extends OAuthCredential {
    public final String b;
    public final String c;

    public zzc(String providerId, String idToken) {
        this.b = providerId;
        this.c = idToken;
    }

    @Override
    public String x() {
        return b;
    }
}
