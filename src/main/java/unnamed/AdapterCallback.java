package unnamed;

/** Ads internals type used by AdRequestHandler, AdRequestHandler2, StationListFragment. */
public class AdapterCallback {
}
