package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its task on the main thread after a delay; busy is true while a run is in progress and is
 * cleared by whoever finishes it. Callers lock on the owner.
 */
public class Owner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    /**
     * Not touched here; callers set and clear it while holding the owner's lock.
     */
    public boolean busy;

    public Owner(Runnable task) {
        this.task = task;
    }

    /** Runs the task after delayMillis, replacing a run already waiting. */
    public void schedule(long delayMillis) {
        // Removing first leaves at most one pending run, so repeated calls push the run later.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }
}
