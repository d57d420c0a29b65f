package unnamed;

/** Ads internals type used by BaseAdView. */
public class AdImage {
}
