// Stand-in for com.google.android.gms.common.api.Result (play-services-basement): a result carrying a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
