// Stand-in for the Facebook SDK's com.facebook.Profile: no current profile unless a caller sets one.
package com.facebook;

public class Profile {
    private static Profile current;

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
