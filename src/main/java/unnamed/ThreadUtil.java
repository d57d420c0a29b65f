/*
 * Guard that throws IllegalStateException unless the calling thread's Looper is the main Looper.
 */
package unnamed;

import android.os.Looper;

/** Thread checks. */
public final class ThreadUtil {
    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread!");
        }
    }
}
