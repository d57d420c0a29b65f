package unnamed;

/** Ads internals type used by ConfigEventListener, NativeAdLoadCallback, ServiceFactory, StationEventListener. */
public class EventRouter {
}
