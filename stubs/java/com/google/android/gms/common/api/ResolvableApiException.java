// Stand-in for com.google.android.gms.common.api.ResolvableApiException (play-services-basement): an
// ApiException whose Status has a resolution.
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
