package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

/** Routes ad events for one ad to its handlers on the router's executor. */
public final class EventRouter {
    public final Executor executor;
    /**
     * Starts active; volatile so that a stop from another thread is seen by the next check.
     */
    public volatile boolean active = true;
    public final RouterRegistry registry = new RouterRegistry();

    public EventRouter(Executor executor) {
        this.executor = executor;
    }

    /** An event is handled while the router is active and the event has parameters. */
    public static boolean shouldHandle(EventRouter router, Map<String, String> params) {
        // A null router or missing params means the event is skipped.
        return router != null && router.active && params != null;
    }
}
