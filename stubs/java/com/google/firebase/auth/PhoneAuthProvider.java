// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth): only the resend token type.
package com.google.firebase.auth;

public class PhoneAuthProvider {
    /** Token to force a new verification code to be sent. */
    public static class ForceResendingToken {
    }
}
