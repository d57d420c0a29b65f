/*
 * Base for Dagger providers that build a map from a map of lazily resolved values. The constructor
 * keeps a read-only view, so changes made to the caller's map remain visible.
 */
package unnamed;

import dagger.Lazy;
import java.util.Collections;
import java.util.Map;

public abstract class MapProviderBase<K, V, V2> implements Provider2<Map<K, V2>> {
    public final Map<K, Lazy<V>> providers;

    public MapProviderBase(Map<K, Lazy<V>> providers) {
        this.providers = Collections.unmodifiableMap(providers);
    }
}
