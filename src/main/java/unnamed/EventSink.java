package unnamed;

/** Ads internals type used by NativeAdLoadCallback. */
public class EventSink {
}
