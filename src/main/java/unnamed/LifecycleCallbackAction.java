package unnamed;

/** Ads internals type used by ActivityDestroyedNotifier. */
public interface LifecycleCallbackAction {
}
