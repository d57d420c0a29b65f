package unnamed;

/** Ads internals type used by AdTypesBundleSetter. */
public interface BundleApplier {
}
