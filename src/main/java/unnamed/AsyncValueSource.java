package unnamed;

/** Ads internals type used by ExecutorFunction. */
public interface AsyncValueSource<T> {
}
