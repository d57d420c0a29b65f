// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth).
package com.google.firebase.auth;

public interface AuthResult {
    /** the signed-in user's description */
    String P();

    /** getCredential */
    AuthCredential q();
}
