/*
 * Bundles a context with its store, config and cache so they can be passed as one object; the
 * constructor only stores the four references.
 */
package unnamed;

import android.content.Context;

/** Ads internals type used by ContextServiceFactory. */
public class ContextService {
    public final Context context;
    public final Store store;
    public final Config config;
    public final Cache cache;

    public ContextService(Context context, Store store, Config config, Cache cache) {
        this.context = context;
        this.store = store;
        this.config = config;
        this.cache = cache;
    }
}
