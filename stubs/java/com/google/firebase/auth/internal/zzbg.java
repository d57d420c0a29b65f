// Stand-in for firebase-auth internal holder of the federated-flow guard (FirebaseAuth.j).
package com.google.firebase.auth.internal;

public final class zzbg {
    public final zzbm b = new zzbm();
}
