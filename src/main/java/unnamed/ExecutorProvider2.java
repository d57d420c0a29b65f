/*
 * Each get() resolves both lazy dependencies, which dagger.Lazy creates once and then reuses, and
 * builds a fresh ListenerPair from them. Callers therefore get a new pair on every call, but all
 * pairs share the same app handle and executor.
 */
package unnamed;

import dagger.Lazy;
import java.util.concurrent.Executor;

/**
 * Provides {@link ListenerPair} instances built from the injected app object and executor.
 */
public final class ExecutorProvider2 implements Provider2<Object> {

    public final Lazy<AppHandle> realAppProvider;
    public final Lazy<Executor> blockingExecutorProvider;

    public ExecutorProvider2(Lazy<AppHandle> appProvider, Lazy<Executor> blockingExecutorProvider) {
        realAppProvider = appProvider;
        this.blockingExecutorProvider = blockingExecutorProvider;
    }

    @Override
    public final Object get() {
        AppHandle app = this.realAppProvider.get();
        Executor blockingExecutor = this.blockingExecutorProvider.get();
        ListenerPair result = new ListenerPair<>(app, blockingExecutor);
        Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
