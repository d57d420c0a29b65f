package unnamed;

/** Ads internals type used by ContextCache, ContextServiceFactory. */
public class Cache {
}
