package unnamed;

/** Ads internals type used by AdComponents, AdDataFactory, AdRenderLoader, AdRequestHandler. */
public class AdConfig {
}
