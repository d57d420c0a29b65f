package unnamed;

/** Ads internals type used by AdRenderLoader, AdRequestPipeline. */
public interface AdRenderer<T> {
}
