package unnamed;

/** Ads internals type used by ForwardingAdListener. */
public interface AdLifecycleListener {
}
