package unnamed;

/** Ads internals type used by RequestSetFactory. */
public class AdEventTarget {
}
