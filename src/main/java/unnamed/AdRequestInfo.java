package unnamed;

/** Ads internals type used by AdRequestInfoBuilder, BannerSizeProvider, SignalRequestBuilder. */
public class AdRequestInfo {
}
