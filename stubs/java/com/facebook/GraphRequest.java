// Stand-in for the Facebook SDK's com.facebook.GraphRequest: only the callback field and the
// callback types the library internals use. Facebook is never logged in here, so no request is
// ever made.
package com.facebook;

public class GraphRequest {
    public Callback callback;

    /** Told when a request completes. */
    public interface Callback {
    }

    /** A callback that is also told of upload progress. */
    public interface OnProgressCallback extends Callback {
        void onProgress(long current, long max);
    }
}
