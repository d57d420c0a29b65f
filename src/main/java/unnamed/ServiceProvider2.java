package unnamed;

import dagger.Lazy;
public final class ServiceProvider2 implements Provider2 {
    public final Lazy<Owner> sourceProvider;

    public ServiceProvider2(ProviderModule module, Lazy<Owner> provider) {
        this.sourceProvider = provider;
    }

    @Override
    public final Object get() {
        // Every get builds a new task that wraps a StateResetListener for the current Owner and is
        // bound to AdExecutors.DEFAULT.
        ListenerPair executorBoundTask = new ListenerPair<>(new StateResetListener(sourceProvider.get()), AdExecutors.DEFAULT);
        Preconditions2.checkNotNull(
                executorBoundTask, "Cannot return null from a non-@Nullable @Provides method");
        return executorBoundTask;
    }

}
