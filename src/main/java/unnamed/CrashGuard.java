package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Crash shield of the bundled Facebook SDK: an object whose callback threw once is marked, and
 * later callbacks of a marked object are skipped.
 */
public final class CrashGuard {
    /**
     * Weak keys, so a mark never keeps an object from being collected; synchronized for callers on
     * any thread.
     */
    public static final Set<Object> crashingObjects = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static boolean isObjectCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        crashingObjects.add(o);
    }
}
