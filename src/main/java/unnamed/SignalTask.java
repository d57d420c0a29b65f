package unnamed;

/** Ads internals type used by BundleSignalTask, LocationSignalProvider, PackageInfoSignalTask, SignalGenerationProvider. */
public interface SignalTask<T> {
}
