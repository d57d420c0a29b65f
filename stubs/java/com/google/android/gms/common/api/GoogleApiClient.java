// Stand-in for com.google.android.gms.common.api.GoogleApiClient (play-services-base): only the type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
