// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (minified n60 in the code). There
// is no Facebook here: a login never completes, so the account stays logged out.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
