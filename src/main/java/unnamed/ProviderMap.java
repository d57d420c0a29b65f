package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The providers of a multibound map, by key, in insertion order; read-only. */
public final class ProviderMap {
    public final Map providers;
    public final Object parent;

    public ProviderMap(LinkedHashMap providers, Object parent) {
        // A read-only view that keeps insertion order; later changes to the passed map still show
        // through.
        this.providers = Collections.unmodifiableMap(providers);
        this.parent = parent;
    }
}
