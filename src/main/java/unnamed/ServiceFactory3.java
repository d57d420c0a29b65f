/*
 * Builds a new AdService on each get from three lazily resolved dependencies, so none of them is
 * resolved before the first get. The settings dependency is itself a Factory and is passed on as
 * is.
 */
package unnamed;

import dagger.internal.Factory;

import dagger.Lazy;
public final class ServiceFactory3 implements Provider2 {

    public final Lazy<AdConfig> infoProvider;
    public final Lazy<Factory> settingsProvider;
    public final Lazy<ClientManager> clientProvider;

    public ServiceFactory3(Lazy<AdConfig> infoProvider, Lazy<Factory> settingsProvider, Lazy<ClientManager> clientProvider) {
        this.infoProvider = infoProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        return new AdService(infoProvider.get(), settingsProvider.get(), clientProvider.get());
    }
}
