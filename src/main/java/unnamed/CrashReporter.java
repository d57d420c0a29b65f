/*
 * Wraps the previous uncaught-exception handler. On a crash it first hands the thread, the
 * throwable and the CrashContext to the logger, then passes the crash on to the wrapped handler.
 * handling is true for the duration and reset afterward. Exceptions from the logger are swallowed
 * so they cannot keep the crash from the wrapped handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final CrashLogger logger;
    public final AtomicBoolean handling;
    public final CrashContext metadata;

    public CrashReporter(CrashLogger logger, CrashContext metadata, Thread.UncaughtExceptionHandler defaultHandler) {
        this.logger = logger;
        this.metadata = metadata;
        this.defaultHandler = defaultHandler;
        this.handling = new AtomicBoolean(false);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handling.set(true);
        try {
            if (thread != null && throwable != null) {
                try {
                    ((DefaultCrashLogger) logger).onUncaughtException(metadata, thread, throwable);
                } catch (Exception e) {
                    // hata yut
                }
            }
        } finally {
            // Runs in finally so the previous handler gets the crash even if logging throws
            // something the inner catch does not cover.
            defaultHandler.uncaughtException(thread, throwable);
            handling.set(false);
        }
    }

    public interface CrashLogger {
    }
}
