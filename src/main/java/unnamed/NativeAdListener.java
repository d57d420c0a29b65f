package unnamed;

/** Ads internals type used by NativeAdSession. */
public class NativeAdListener {
}
