// Stand-in for com.google.firebase.auth.OAuthCredential (firebase-auth).
package com.google.firebase.auth;

public abstract class OAuthCredential extends AuthCredential {
}
