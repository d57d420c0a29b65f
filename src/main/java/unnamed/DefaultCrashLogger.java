package unnamed;

import android.util.Log;

/**
 * Logs an uncaught exception with the name of its thread.
 */
public class DefaultCrashLogger implements CrashReporter.CrashLogger {
    public void onUncaughtException(CrashContext context, Thread thread, Throwable throwable) {
        // The thread name shows which thread died; the stack trace goes with the throwable.
        Log.e("FirebaseCrashlytics", "Uncaught exception in thread " + thread.getName(), throwable);
    }
}
