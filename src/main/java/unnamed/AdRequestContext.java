package unnamed;

/** Ads internals type used by AdRequestInfoBuilder, BundleSignalTask, LocationSignalProvider, PackageInfoSignalTask. */
public class AdRequestContext {
}
