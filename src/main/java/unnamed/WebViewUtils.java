package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps the ad views whose rendering is checked; views are held weakly. */
public final class WebViewUtils {
    /**
     * Backed by a WeakHashMap: a view that nothing else references drops out without being
     * removed.
     */
    private static final Set<AdView> ATTACHED = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The set is not thread-safe on its own, so both accessors lock the class.
     */
    public static synchronized void attach(AdView view) {
        ATTACHED.add(view);
    }

    public static synchronized boolean isAttached(AdView view) {
        return ATTACHED.contains(view);
    }
}
