package unnamed;

/** Ads internals type used by CompositeProviderFactory. */
public class AdDataSource {
}
