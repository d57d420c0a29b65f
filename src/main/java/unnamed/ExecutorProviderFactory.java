/*
 * Provider that builds a new ListenerPair on every get. Each pair holds the current values of the
 * lazy task-executor and executor providers.
 */
package unnamed;

import dagger.Lazy;
import java.util.concurrent.Executor;

public final class ExecutorProviderFactory implements Provider2 {

    public final Lazy<TaskExecutor> sourceProvider;
    public final Lazy<Executor> executorProvider;

    public ExecutorProviderFactory(Lazy<TaskExecutor> sourceProvider, Lazy<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        ListenerPair task = new ListenerPair(sourceProvider.get(), executorProvider.get());
        // A constructor never returns null, so this check follows the non-null provider contract
        // and cannot fail here.
        Preconditions2.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }
}
