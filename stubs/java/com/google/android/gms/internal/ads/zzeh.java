// Stand-in for the checked exception of Google Mobile Ads' signal crypto (minified name zzeh).
package com.google.android.gms.internal.ads;

public class zzeh extends Exception {
    public zzeh() {
    }

    public zzeh(Throwable cause) {
        super(cause);
    }
}
