// Stand-in for the exception of Google Mobile Ads' signal crypto (minified name zzeh). Its
// throwers carry lombok's @SneakyThrows, so it is unchecked here and they also compile without
// annotation processing.
package com.google.android.gms.internal.ads;

public class zzeh extends RuntimeException {
    public zzeh() {
    }

    public zzeh(Throwable cause) {
        super(cause);
    }
}
