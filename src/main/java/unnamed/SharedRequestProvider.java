/*
 * Builds a new ListenerPair of the lazily resolved ad event listener and executor on every get
 * call, and checks that the result is not null, as a non-nullable provider requires.
 */
package unnamed;

import dagger.Lazy;
import java.util.concurrent.Executor;

public final class SharedRequestProvider implements Provider2 {
    public final Lazy<AdEventListener> sourceProvider;
    public final Lazy<Executor> executorProvider;

    public SharedRequestProvider(Lazy<AdEventListener> sourceProvider, Lazy<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // dagger.Lazy resolves each dependency once and returns the same instance afterwards, so
        // every pair shares these two instances.
        AdEventListener source = sourceProvider.get();
        Executor executor = executorProvider.get();
        ListenerPair listener = new ListenerPair<>(source, executor);
        Preconditions2.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
        return listener;
    }
}
