package unnamed;

/** Ads internals type used by HeightUpdateListener. */
public class ExpandableView {
}
