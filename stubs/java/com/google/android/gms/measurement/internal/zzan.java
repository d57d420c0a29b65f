// Stand-in for com.google.android.gms.measurement.internal.zzan (play-services-measurement, internal):
// event parameters held in a Bundle.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class zzan {
    public final Bundle params;

    public zzan(Bundle params) {
        this.params = params;
    }
}
