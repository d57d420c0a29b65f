package unnamed;

/** Ads internals type used by BundleWriter. */
public interface BundleFiller {
}
