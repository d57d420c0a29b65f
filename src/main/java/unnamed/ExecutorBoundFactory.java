/*
 * Provider that on each get() resolves a TaskSource and an Executor from their dagger.Lazy holders
 * and pairs them in a new ListenerPair. The null check follows Dagger's rule for non-@Nullable
 * provides methods and passes here, since a new object is never null.
 */
package unnamed;

import dagger.Lazy;
import java.util.concurrent.Executor;

public final class ExecutorBoundFactory implements Provider2 {

    public final Lazy<TaskSource> sourceProvider;
    public final Lazy<Executor> executorProvider;

    public ExecutorBoundFactory(Lazy<TaskSource> sourceProvider, Lazy<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        TaskSource source = sourceProvider.get();
        Executor executor = executorProvider.get();
        ListenerPair task = new ListenerPair<>(source, executor);
        Preconditions2.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
        return task;
    }

}
