/*
 * Builds a new ContextService on each get from four dagger Lazy dependencies: context, store,
 * config and cache. Each Lazy resolves its value on first get and returns that same value
 * afterwards, so every ContextService built here shares those dependencies.
 */
package unnamed;

import dagger.Lazy;
import android.content.Context;

public final class ContextServiceFactory implements Provider2 {
    public final Lazy<Context> contextProvider;
    public final Lazy<Store> storeProvider;
    public final Lazy<Config> configProvider;
    public final Lazy<Cache> cacheProvider;

    public ContextServiceFactory(Lazy<Context> contextProvider2, Lazy<Store> storeProvider, Lazy<Config> configProvider, Lazy<Cache> cacheProvider) {
        this.contextProvider = contextProvider2;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        return new ContextService(this.contextProvider.get(),
                this.storeProvider.get(), this.configProvider.get(), this.cacheProvider.get());
    }

}
