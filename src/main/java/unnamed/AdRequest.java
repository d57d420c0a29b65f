package unnamed;

/** Ads internals type used by AdComponents, AdLoader2, AdRenderLoader, AdRequestHandler. */
public class AdRequest {
}
