// Stand-in for com.google.android.gms.signin.internal.zab (play-services-base, internal): the
// sign-in response values (version, connection code, resolution intent).
package com.google.android.gms.signin.internal;

import android.content.Intent;

public class zab {
    public final int versionCode;
    public final int connectionResultCode;
    public final Intent resolutionIntent;

    public zab(int versionCode, int connectionResultCode, Intent resolutionIntent) {
        this.versionCode = versionCode;
        this.connectionResultCode = connectionResultCode;
        this.resolutionIntent = resolutionIntent;
    }
}
