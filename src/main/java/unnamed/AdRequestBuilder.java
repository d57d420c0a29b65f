package unnamed;

/** Ads internals type used by AdComponentSource, AdRequestPipeline. */
public class AdRequestBuilder {
}
