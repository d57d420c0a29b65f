// Stand-in for com.google.firebase.iid.Registrar (firebase-iid): only its adapter class around a
// FirebaseInstanceId.
package com.google.firebase.iid;

public final class Registrar {
    public static class a {
        public final FirebaseInstanceId fiid;

        public a(FirebaseInstanceId fiid) {
            this.fiid = fiid;
        }
    }
}
