package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import com.google.common.util.concurrent.ListenableFuture;
import org.json.JSONObject;
import java.util.concurrent.Executor;

/**
 * The name stands for two originals, and this class carries both. The event hub of the bundled Flurry
 * SDK: subscribers register under an event name, and a posted event reaches every subscriber of its name,
 * in subscription order, on the posting thread. The ads event dispatcher: queued events, a listener for
 * typed events, and calls into the ad's script (no script engine is present, so script calls fail).
 */
public class EventDispatcher {
    public static EventDispatcher instance;

    public final Map<String, List<EventSubscriber<?>>> subscribers = new HashMap<>();

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /** A subscriber already registered under the name is not added twice. */
    public synchronized void subscribe(String name, EventSubscriber<?> subscriber) {
        // Null or empty names and null subscribers are ignored without error.
        if (name == null || name.length() == 0 || subscriber == null) {
            return;
        }
        List<EventSubscriber<?>> list = subscribers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(name, list);
        }
        // contains uses equals, so an equal subscriber counts as already registered.
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void post(BaseEvent event) {
        List<EventSubscriber<?>> targets;
        synchronized (this) {
            List<EventSubscriber<?>> list = subscribers.get(event.name);
            if (list == null) {
                return;
            }
            // A copy, so a subscriber may subscribe others while the event is delivered.
            targets = new ArrayList<>(list);
        }
        // Delivered outside the lock, so a subscriber may post or subscribe without deadlock; one
        // that throws stops delivery to those after it.
        for (EventSubscriber<?> subscriber : targets) {
            subscriber.onEvent(event);
        }
    }

    public final Executor executor;

    public final EventQueue eventQueue = new EventQueue();

    public volatile EventDispatchListener listener;
    public volatile Context context;
    public volatile SignalAppender signalAppender;
    public final AdSignals signals = new AdSignals();

    /** Hosts and path prefixes of the URLs that get view signals; none until configured. */
    public static volatile String[] hostPattern = new String[0];
    public static volatile String[] pathPattern = new String[0];

    public EventDispatcher() {
        this(null);
    }

    public EventDispatcher(Executor executor) {
        this.executor = executor;
    }

    public static void reportFailure(Exception e) {
        Log.w("Ads", "Ad event failed.", e);
    }

    public ListenableFuture<JSONObject> callFunction(String function) {
        // Always fails; the returned future completes with an IllegalStateException.
        return Preconditions2.immediateFailed(new IllegalStateException("No script engine for " + function));
    }

    /** True when the URI's host ends with one of the hosts and its path starts with one of the paths. */
    public static boolean matchesAny(Uri uri, String[] hosts, String[] paths) {
        String host = uri.getHost();
        String path = uri.getPath();
        // A URI with no host or no path never matches.
        if (host == null || path == null) {
            return false;
        }
        // Empty host or path arrays match nothing, which is the state until configuration.
        boolean hostMatches = false;
        for (String h : hosts) {
            // Suffix match, e.g. host "a.example.com" matches "example.com".
            if (host.endsWith(h)) {
                hostMatches = true;
                break;
            }
        }
        if (!hostMatches) {
            return false;
        }
        for (String p : paths) {
            if (path.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    /** The URI with the query parameter added. */
    public static Uri appendSignal(Uri uri, String key, String value) {
        // Appends even if key is already there, so the URI may then carry the key twice.
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }
}
