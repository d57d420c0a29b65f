package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** Owner of the scheduler that timeouts run on. */
public final class ScheduledTaskOwner {
    public final ScheduledExecutorService scheduler;

    /**
     * Keeps the scheduler as given. It is neither started nor shut down here.
     */
    public ScheduledTaskOwner(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }
}
