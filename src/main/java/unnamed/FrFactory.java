/*
 * Supplies FrStore instances: each get() reads the four Lazy dependencies (network plugin, context
 * module factory, store factory and clock) and passes them in that order to a new FrStore.
 */
package unnamed;

import dagger.Lazy;
public final class FrFactory implements Provider2 {
    public final Lazy<NetworkPlugin> pluginProvider;
    public final Lazy<ContextModule.Factory> factoryProvider;
    public final Lazy<StoreFactory> storeProvider;
    public final Lazy<ClockSource> clockProvider;

    public FrFactory(Lazy<NetworkPlugin> plugin, Lazy<ContextModule.Factory> contextFactory, Lazy<StoreFactory> store, Lazy<ClockSource> clock) {
        this.pluginProvider = plugin;
        this.factoryProvider = contextFactory;
        this.storeProvider = store;
        this.clockProvider = clock;
    }

    /**
     * Nothing is cached here, so two calls yield two distinct FrStore objects.
     */
    @Override
    public final Object get() {
        return new FrStore(
                this.pluginProvider.get(),
                this.factoryProvider.get(),
                this.storeProvider.get(),
                this.clockProvider.get()
        );
    }
}
