package unnamed;

/** Ads internals type used by AdOptionsConsumer. */
public class AdOptionsTarget {
}
