package com.google.android.gms.common.util;

/** Stands in for Play services' Clock interface (com.google.android.gms.common.util.Clock). */
public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();

    long nanoTime();
}
