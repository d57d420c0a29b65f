// Stand-in for com.google.android.gms.common.api.Status (play-services-basement): a status code, an
// optional message and an optional resolution intent.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Unlike the real Status, this one is not Parcelable, so it cannot be written to a Parcel.
 */
public final class Status implements Result {
    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent pendingIntent;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    /** isSuccess */
    public boolean x() {
        return isSuccess();
    }

    public boolean hasResolution() {
        return pendingIntent != null;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
