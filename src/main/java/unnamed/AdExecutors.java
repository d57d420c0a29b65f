package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The ads code's shared executors: a background pool of "gads-" threads and a direct executor. */
public final class AdExecutors {
    public static final ExecutorService DEFAULT;
    /**
     * Runs each task on the calling thread.
     */
    public static final Executor DIRECT = Runnable::run;

    static {
        // At most two threads. The queue is unbounded, so extra tasks wait there and are never
        // rejected for load.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new GadsThreadFactory());
        // Idle threads end after ten seconds, so an unused pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        DEFAULT = pool;
    }

    private AdExecutors() {}
}
