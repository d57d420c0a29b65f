package unnamed;

/** Ads internals type used by StationItemHolder. */
public class StationViewModel {
}
