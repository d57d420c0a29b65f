package unnamed;

/** Ads internals type used by BundleSignalTask, ReflectiveInvokeTask. */
public class SignalCollector {
}
