// Stand-in for com.google.firebase.auth.internal.FederatedSignInActivity (firebase-auth): never
// started here (federated sign-in is unsupported, FederatedAuthSupport.level 0).
package com.google.firebase.auth.internal;

import android.app.Activity;

public class FederatedSignInActivity extends Activity {
}
