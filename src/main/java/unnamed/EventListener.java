package unnamed;

/** Ads internals type used by CallbackReporter, ConfigEventListener, StationEventListener. */
public interface EventListener<T> {
}
