package unnamed;

import android.util.Log;

/** A Runnable whose failure is logged instead of ending the thread. */
public abstract class Task implements Runnable {
    public abstract void safeRun() throws Exception;

    @Override
    public final void run() {
        // Catches Throwable, Errors included, so a failing task is logged and the thread goes on.
        try {
            safeRun();
        } catch (Throwable t) {
            Log.e("Task", "Task failed", t);
        }
    }
}
