/*
 * Pairs an ad data source with the config it is used under; both references are fixed at
 * construction.
 */
package unnamed;

/** Ads internals type used by CompositeProviderFactory. */
public class ConfiguredAdSource {
    public final AdDataSource adDataSource;
    public final AdConfig adConfig;

    public ConfiguredAdSource(AdDataSource adDataSource, AdConfig adConfig) {
        this.adDataSource = adDataSource;
        this.adConfig = adConfig;
    }
}
