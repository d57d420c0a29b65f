/*
 * Holds a status code and intent; extends Exception, not UserRecoverableException.
 */
package com.google.android.gms.common;

import android.content.Intent;

/** Stands in for Play services' GooglePlayServicesRepairableException (com.google.android.gms.common). */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;
    private final Intent intent;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message, Intent intent) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
        this.intent = intent;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }

    public Intent getIntent() {
        return new Intent(intent);
    }
}
