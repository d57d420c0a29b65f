/*
 * Records how long one request's ad load took, as a callback on the load's future. Either outcome
 * subtracts startMillis from the tracker's clock reading and stores the difference under
 * requestId.
 */
package unnamed;

/** Records the load time of a request once its load finishes, whether it succeeded or not. */
public final class LoadTimingCallback implements FutureCallback<Object> {
    public final LoadTracker tracker;
    public final String requestId;
    public final long startMillis;
    public final AdConfig config;
    public final Placement placement;

    public LoadTimingCallback(LoadTracker tracker, String requestId, long startMillis, AdConfig config, Placement placement) {
        this.tracker = tracker;
        this.requestId = requestId;
        this.startMillis = startMillis;
        this.config = config;
        this.placement = placement;
    }

    @Override
    public void onSuccess(Object result) {
        // Example: a load started at 1000 ms and finished at 1450 ms records 450. A second record
        // for the same id replaces the first.
        tracker.record(requestId, tracker.clock.currentTimeMillis() - startMillis);
    }

    @Override
    public void onFailure(Throwable t) {
        // A failed load is timed exactly like a successful one.
        tracker.record(requestId, tracker.clock.currentTimeMillis() - startMillis);
    }
}
