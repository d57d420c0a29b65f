package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutFunction implements AsyncTransform {
    public final ScheduledTaskOwner source;
    public final SettableResult listener;
    public final QueuedEvent next;

    public TimeoutFunction(ScheduledTaskOwner activityChimpsKeysFetcher, SettableResult callback, QueuedEvent backupFuture) {
        this.source = activityChimpsKeysFetcher;
        this.listener = callback;
        this.next = backupFuture;
    }

    @Override
    public final QueuedEvent apply(Object obj) {
        ScheduledTaskOwner fetcher = this.source;
        SettableResult listener = this.listener;
        QueuedEvent statsFuture = this.next;
        ServiceHolder response = (ServiceHolder) obj;
        // A null owner throws NullPointerException before the listener is touched.
        if (fetcher == null) {
            throw null;
        }
        if (response != null) {
            // A non-null response is set on the listener before the backup future is wrapped.
            listener.set(response);
        }
        // The timeout flag is read on every call and taken as milliseconds.
        return Preconditions2.withTimeout(statsFuture, TimeoutFlags.timeoutMillis.get().longValue(), TimeUnit.MILLISECONDS, fetcher.scheduler);
    }
}
