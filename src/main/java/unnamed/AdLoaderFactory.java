package unnamed;

/** Ads internals type used by AdLoader2. */
public class AdLoaderFactory<T> {
}
