package unnamed;

/** Ads internals type used by AdRequestHandler2, KeyedRequestCache. */
public interface ResultHolder2 {
}
