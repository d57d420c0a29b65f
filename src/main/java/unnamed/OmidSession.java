package unnamed;

/** Ads internals type used by OmidAdSessionTracker, PlayerServiceCallbacks. */
public class OmidSession {
}
