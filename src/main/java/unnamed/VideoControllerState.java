package unnamed;

/** Ads internals type used by NativeAdWrapper. */
public class VideoControllerState {
}
