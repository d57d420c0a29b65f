// Stand-in for com.google.firebase.FirebaseException (firebase-common).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        // Empty messages pass here; the real constructor rejects them.
        super(message);
    }
}
