/*
 * Provider that builds a new SignalRequest on every get. The lazy Executor and SignalClient are
 * resolved at that point, and because dagger's Lazy returns one instance, every request shares
 * them.
 */
package unnamed;

import dagger.Lazy;
import java.util.concurrent.Executor;

public final class SchedulerProvider2 implements Provider2 {
    public final Lazy<Executor> executorProvider;
    public final Lazy<SignalClient> clientProvider;

    public SchedulerProvider2(Lazy<Executor> executorProvider, Lazy<SignalClient> clientProvider) {
        this.executorProvider = executorProvider;
        this.clientProvider = clientProvider;
    }

    public final Object get() {
        return new SignalRequest(this.executorProvider.get(), this.clientProvider.get());
    }
}
