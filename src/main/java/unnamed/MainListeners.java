package unnamed;

/** Ads internals type used by AdRequestHandler2. */
public class MainListeners {
}
