package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands out one shared AtomicReference per key, creating it on first request.
 */
public final class ReferenceCache<T> {
    public final Map<String, AtomicReference<T>> cache = new HashMap<>();

    public final AtomicReference<T> getOrCreateReference(String str) {
        // The check, insert and read are done together under the lock, so concurrent callers receive
        // the same reference.
        synchronized (this) {
            if (!this.cache.containsKey(str)) {
                this.cache.put(str, new AtomicReference<>());
            }
            return this.cache.get(str);
        }
    }
}
