package unnamed;

/** Ads internals type used by ViewScopedFactory. */
public interface Producer<T> {
}
