package unnamed;

/** Ads internals type used by AdRequestPipeline. */
public class BuildRequestFunction {
}
