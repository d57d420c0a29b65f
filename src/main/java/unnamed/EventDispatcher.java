package unnamed;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

import java.util.concurrent.Executor;

/**
 * Dispatches ad events: queued events, a listener for typed events, and calls into the ad's
 * script. No script engine is present, so script calls fail.
 */
public final class EventDispatcher {
    public final Executor executor;
    public final EventQueue eventQueue = new EventQueue();
    public volatile EventDispatchListener listener;

    public EventDispatcher(Executor executor) {
        this.executor = executor;
    }

    public static void reportFailure(Exception e) {
        Log.w("Ads", "Ad event failed.", e);
    }

    public ListenableFuture<JSONObject> callFunction(String function) {
        return Preconditions2.immediateFailed(new IllegalStateException("No script engine for " + function));
    }
}
