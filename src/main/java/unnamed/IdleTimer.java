/*
 * Stores the time of the latest activity on the elapsed-realtime clock; lastTouch stays 0 until
 * touch is first called, and both accessors lock so the long is never read half-written.
 */
package unnamed;

import android.os.SystemClock;

/** Runs its timeout task after a quiet period; touch records activity. */
public final class IdleTimer {
    public final Object lock = new Object();
    public final Runnable timeoutRunnable;
    private long lastTouch;

    public IdleTimer(Runnable timeoutRunnable) {
        this.timeoutRunnable = timeoutRunnable;
    }

    public void touch() {
        synchronized (lock) {
            lastTouch = SystemClock.elapsedRealtime();
        }
    }

    public long getLastTouch() {
        synchronized (lock) {
            return lastTouch;
        }
    }
}
