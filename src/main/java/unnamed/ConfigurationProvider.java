/*
 * Provider whose get() resolves the dagger.Lazy RemoteConfig, created once by Lazy, and returns a
 * new ConfigWrapper around it on every call.
 */
package unnamed;

import dagger.Lazy;
public final class ConfigurationProvider implements Provider2 {

    public final Lazy<RemoteConfig> provider;

    public ConfigurationProvider(Lazy<RemoteConfig> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new ConfigWrapper(provider.get());
    }
}
