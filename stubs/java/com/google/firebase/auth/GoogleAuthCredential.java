// Stand-in for com.google.firebase.auth.GoogleAuthCredential (firebase-auth).
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    public final String idToken;
    public final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String x() {
        return "google.com";
    }
}
