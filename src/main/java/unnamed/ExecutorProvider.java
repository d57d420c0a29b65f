/*
 * Provider that wraps a lazily supplied Executor in a new ExecutorHolder on each get call.
 */
package unnamed;

import dagger.Lazy;
import java.util.concurrent.Executor;

public final class ExecutorProvider implements Provider2 {
    public final Lazy<Executor> executorProvider;

    public ExecutorProvider(Lazy<Executor> executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        Executor executor = this.executorProvider.get();
        return new ExecutorHolder(executor);
    }
}
