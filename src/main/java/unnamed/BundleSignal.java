package unnamed;

/** Ads internals type used by BundleSignalTask, ChatRepositoryComponent. */
public class BundleSignal<T> {
}
