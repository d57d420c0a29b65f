/*
 * Bundles what collecting one request's adapter signals needs: the adapter configuration, a group
 * key, the request context, a plain executor and a scheduling executor. The constructor only
 * stores them.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** What collecting the mediation adapters' signals for one request needs. */
public final class AdapterSignalCollector {
    public final AdapterConfig adapterConfig;
    public final String groupKey;
    public final AdRequestContext requestContext;
    public final Executor executor;
    public final ScheduledExecutorService scheduler;

    /**
     * No argument is checked or copied.
     */
    public AdapterSignalCollector(AdapterConfig adapterConfig, String groupKey, AdRequestContext requestContext,
            Executor executor, ScheduledExecutorService scheduler) {
        this.adapterConfig = adapterConfig;
        this.groupKey = groupKey;
        this.requestContext = requestContext;
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
