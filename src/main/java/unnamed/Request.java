package unnamed;

/** Ads internals type used by AdRequestHandler, AdRequestHandler2, AdapterVersionCallable, KeyedRequestCache. */
public interface Request {
}
