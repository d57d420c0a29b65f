package unnamed;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Sends the stored crash reports once the settings task succeeds. This build has no report
 * uploader, so the reports stay stored and the returned task completes at once.
 */
public final class DeferredPromiser implements ResultContinuation<Object, Void> {
    public final CrashFileCleanupTask owner;
    public final List<CrashReport> reports;
    public final Boolean collectionEnabled;
    public final Executor executor;

    public DeferredPromiser(CrashFileCleanupTask owner, List<CrashReport> reports, Boolean collectionEnabled, Executor executor) {
        this.owner = owner;
        this.reports = reports;
        this.collectionEnabled = collectionEnabled;
        this.executor = executor;
    }

    @Override
    public final TaskResult<Void> apply(Object settings) {
        // Completes at once with null whatever the settings are; the stored reports are left as
        // they are.
        return AsyncResults.forValue(null);
    }
}
