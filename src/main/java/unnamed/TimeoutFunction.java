/*
 * Async step that casts the previous result to a ServiceHolder, sets it on the result future when
 * it is not null, and returns the backup future wrapped with a timeout of
 * ConfigFlags.timeoutMillis milliseconds, scheduled on the owner's scheduler.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutFunction implements AsyncTransform {
    public final ScheduledTaskOwner source;
    public final ResultFuture listener;
    public final ListenableFuture next;

    public TimeoutFunction(ScheduledTaskOwner activityChimpsKeysFetcher, ResultFuture callback, ListenableFuture backupFuture) {
        this.source = activityChimpsKeysFetcher;
        this.listener = callback;
        this.next = backupFuture;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        ScheduledTaskOwner fetcher = this.source;
        ResultFuture listener = this.listener;
        ListenableFuture statsFuture = this.next;
        ServiceHolder response = (ServiceHolder) obj;
        // throw null raises a NullPointerException when no owner was given, before the result
        // future is touched.
        if (fetcher == null) {
            throw null;
        }
        if (response != null) {
            listener.set(response);
        }
        return Preconditions2.withTimeout(statsFuture, ConfigFlags.timeoutMillis.get().longValue(), TimeUnit.MILLISECONDS, fetcher.scheduler);
    }
}
