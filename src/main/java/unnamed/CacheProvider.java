package unnamed;

/** Ads internals type used by KeyedRequestCache. */
public interface CacheProvider<T, U> {
}
