package unnamed;

/** Ads internals type used by ForwardingAdListener, OmidAdSessionTracker. */
public interface AdSessionListener {
}
