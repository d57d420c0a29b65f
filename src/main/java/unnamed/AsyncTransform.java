package unnamed;

/** Ads internals type used by AdRequestPipeline, TimeoutFunction. */
public interface AsyncTransform<T, U> {
}
