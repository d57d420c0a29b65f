package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** Runs ad loads: tracks their timing and bounds them with timeouts on its scheduler. */
public final class RequestRunner {
    public final LoadTracker tracker;
    public final ScheduledExecutorService timeoutExecutor;

    /**
     * Both are kept as given. The scheduler must stay alive for timeouts to fire.
     */
    public RequestRunner(LoadTracker tracker, ScheduledExecutorService timeoutExecutor) {
        this.tracker = tracker;
        this.timeoutExecutor = timeoutExecutor;
    }
}
