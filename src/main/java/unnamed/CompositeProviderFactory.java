/*
 * Dagger factory that builds a new ConfiguredAdSource on each get(), using the current values from
 * a data-source provider and a config provider.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;
public final class CompositeProviderFactory implements Factory {
    public final Provider<AdDataSource> sourceProvider;
    public final Provider<AdConfig> configProvider;

   public CompositeProviderFactory(Provider<AdDataSource> sourceProvider, Provider<AdConfig> configProvider) {
      this.sourceProvider = sourceProvider;
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      // Both providers are asked on every call, so how long their values live is up to them.
      AdDataSource source = this.sourceProvider.get();
      AdConfig config = this.configProvider.get();
      return new ConfiguredAdSource(source, config);
   }
}
