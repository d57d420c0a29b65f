/*
 * Executor that posts each command to a Handler on the main Looper, so task listeners always run
 * later on the main thread rather than inline in the caller.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor running task listeners on the main thread.
 */
public final class TaskThreads {
    public static final Executor main = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
