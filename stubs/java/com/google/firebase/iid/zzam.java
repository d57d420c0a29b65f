// Stand-in for com.google.firebase.iid.zzam (firebase-iid, internal): a failed messenger request with
// its error code.
package com.google.firebase.iid;

public final class zzam extends Exception {
    private final int errorCode;

    public zzam(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
