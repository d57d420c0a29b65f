package unnamed;

/** Ads internals type used by ForwardingAdListener, OmidAdSessionTracker, ServiceHolder. */
public interface ImpressionListener {
}
