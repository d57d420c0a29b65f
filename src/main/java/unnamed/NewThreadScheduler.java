/*
 * Scheduler whose workers are each a NewThreadWorker built from one shared, named thread factory.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;
import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {

    public static final NamedThreadFactory SHARED_THREAD_FACTORY;

    public final ThreadFactory threadFactory;

    static {
        // The priority comes from the rx2.newthread-priority system property, defaults to 5 and is
        // clamped to 1..10; for example, 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));
        SHARED_THREAD_FACTORY = new NamedThreadFactory("RxNewThreadScheduler", priority);
    }

    public NewThreadScheduler() {
        this.threadFactory = SHARED_THREAD_FACTORY;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }

}
