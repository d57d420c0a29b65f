package unnamed;

/** Ads internals type used by SingletonProvider2. */
public interface LazyProvider<T> {
}
