package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Checks the ads signals message of the app's version: VersionCheckRunnable stores what it found in
 * message and asks for another attempt through scheduleCheck.
 */
public class VersionChecker {
    public final Context context;
    public final Executor executor;
    /**
     * Volatile because VersionCheckRunnable writes it on an executor thread while other threads
     * may read it.
     */
    public volatile AdSignalsProto message;

    public VersionChecker(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    /** Runs the check (again) as the given attempt on the executor. */
    public void scheduleCheck(int attempt, boolean delayFirst) {
        // Each call queues a new runnable; the executor decides when and on which thread it runs.
        executor.execute(new VersionCheckRunnable(this, attempt, delayFirst));
    }
}
