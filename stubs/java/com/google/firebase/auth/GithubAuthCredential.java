// Stand-in for com.google.firebase.auth.GithubAuthCredential (firebase-auth): a GitHub access token
// credential. Sign-in stays signed out here; the credential only carries its token.
package com.google.firebase.auth;

public class GithubAuthCredential {
    private final String token;

    public GithubAuthCredential(String token) {
        this.token = token;
    }

    public String getProvider() {
        return "github.com";
    }
}
