package unnamed;

/** Ads internals type used by OmidAdSessionTracker. */
public class ImpressionEvent<T> {
}
