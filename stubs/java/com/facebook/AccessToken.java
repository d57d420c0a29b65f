// Stand-in for the Facebook SDK's com.facebook.AccessToken: the current token is null (never
// logged in) unless a caller sets one.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
