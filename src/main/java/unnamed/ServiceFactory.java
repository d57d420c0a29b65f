/*
 * Builds a new Service from five lazily supplied dependencies each time get() is called. No Lazy
 * is resolved when the factory is constructed; get() resolves them in the order app, storage,
 * executor, router, cache provider. Under dagger's Lazy contract, each holder returns the same
 * value on repeated calls, so every Service built by one factory shares those instances. create is
 * a static shorthand for the constructor.
 */
package unnamed;

import javax.inject.Provider;
import dagger.Lazy;
import java.util.concurrent.Executor;

public final class ServiceFactory implements Provider2 {
    public final Lazy<AppState> appProvider;
    public final Lazy<Storage> storageProvider;
    public final Lazy<Executor> executorProvider;
    public final Lazy<EventRouter> schedulerProvider;
    public final Lazy<Provider> cacheProvider;

    public ServiceFactory(Lazy<AppState> appProvider, Lazy<Storage> storageProvider, Lazy<Executor> executorProvider, Lazy<EventRouter> schedulerProvider, Lazy<Provider> cacheProvider) {
        this.appProvider = appProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {

        AppState app = appProvider.get();
        Storage storage= storageProvider.get();
        Executor executor = executorProvider.get();
        EventRouter scheduler = schedulerProvider.get();
        Provider c = cacheProvider.get();
        // Each call returns a fresh Service; only its dependencies come from the Lazy holders.
        return new Service(app, storage, executor, scheduler, c);
    }

    public static ServiceFactory create(Lazy<AppState> appProvider, Lazy<Storage> storageProvider, Lazy<Executor> executorProvider, Lazy<EventRouter> schedulerProvider, Lazy<Provider> cacheProvider) {
        return new ServiceFactory(appProvider, storageProvider, executorProvider, schedulerProvider, cacheProvider);
    }
}
