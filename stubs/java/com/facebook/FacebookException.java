// Stand-in for the Facebook SDK's com.facebook.FacebookException (the SDK is not served at the
// version the code was written for). Facebook is never logged in here.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
    }

    public FacebookException(String message) {
        super(message);
    }
}
