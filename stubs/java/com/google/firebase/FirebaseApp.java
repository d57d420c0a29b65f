// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the one default app.
package com.google.firebase;

public class FirebaseApp {
    public static final FirebaseApp DEFAULT = new FirebaseApp();
}
