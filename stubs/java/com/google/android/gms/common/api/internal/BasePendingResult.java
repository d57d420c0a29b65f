// Stand-in for com.google.android.gms.common.api.internal.BasePendingResult (play-services-base):
// only the constructor and the failed-result hook that subclasses implement.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult<R extends Result> {
    protected final GoogleApiClient client;

    protected BasePendingResult(GoogleApiClient client) {
        this.client = client;
    }

    protected abstract R createFailedResult(Status status);
}
