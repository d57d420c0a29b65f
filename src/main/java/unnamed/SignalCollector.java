/*
 * Holds a context and the latest request given to collect; each collect overwrites the previous
 * one.
 */
package unnamed;

import android.content.Context;

/** Collects request signals; collect marks the request as seen. */
public final class SignalCollector {
    public final Context context;
    /**
     * Volatile, so a request stored on one thread is seen by getLastRequest on another; null until
     * collect runs.
     */
    private volatile AdRequestParams lastRequest;

    public SignalCollector(Context context) {
        this.context = context;
    }

    public void collect(AdRequestParams request) {
        this.lastRequest = request;
    }

    public AdRequestParams getLastRequest() {
        return lastRequest;
    }
}
