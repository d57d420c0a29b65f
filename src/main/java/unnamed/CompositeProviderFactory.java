package unnamed;

/**
 * Factory that builds a new ConfiguredAdSource from both providers on every get call.
 */
public final class CompositeProviderFactory implements mw3 {
    public final uw3<AdDataSource> sourceProvider;
    public final uw3<AdConfig> configProvider;

   public CompositeProviderFactory(uw3<AdDataSource> sourceProvider, uw3<AdConfig> configProvider) {
      this.sourceProvider = sourceProvider;
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      AdDataSource source = this.sourceProvider.get();
      AdConfig config = this.configProvider.get();
      return new ConfiguredAdSource(source, config);
   }
}
