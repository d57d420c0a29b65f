package unnamed;

/** Ads internals type used by BundleSignalTask. */
public class BundleSource {
}
