package unnamed;

/** Ads internals type used by AdDataFactory, AdRequestPipeline. */
public class AdUtils {
}
