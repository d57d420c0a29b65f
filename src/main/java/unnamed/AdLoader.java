package unnamed;

/** Ads internals type used by AdRequestHandler, AdRequestHandler2. */
public interface AdLoader {
}
