package unnamed;

import org.json.JSONObject;

/** Gives the cache entry for a key, creating it on first use. */
public interface CacheProvider<A, L> {
    /**
     * Repeated calls with the same key return the same entry.
     */
    CacheEntry<A, L> getOrCreate(String key, JSONObject parameters);
}
