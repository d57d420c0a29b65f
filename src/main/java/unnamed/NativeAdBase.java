package unnamed;

/** Ads internals type used by NativeAdWrapper. */
public abstract class NativeAdBase {
}
