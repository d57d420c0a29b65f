// Stand-in for com.google.android.gms.common.internal.ResolveAccountRequest (play-services-base): the
// values of an account-resolution request.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Plain value holder; unlike the real class, it is not parcelable.
 */
public class ResolveAccountRequest {
    public final int versionCode;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccountHint;

    public ResolveAccountRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccountHint) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccountHint = signInAccountHint;
    }
}
