// Stand-in for com.google.firebase.auth.internal.zzas (firebase-auth, internal): a list of
// multi-factor infos.
package com.google.firebase.auth.internal;

import java.util.ArrayList;
import java.util.List;

public final class zzas {
    public final List<?> infos;

    public zzas(ArrayList<?> infos) {
        this.infos = infos == null ? new ArrayList<>() : infos;
    }
}
