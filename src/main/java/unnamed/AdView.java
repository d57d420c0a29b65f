package unnamed;

/** Ads internals type used by OmidAdSessionTracker, PopupScrollListener, StationItemHolder. */
public class AdView {
}
