package unnamed;

/** Ads internals type used by InterstitialCallbackProxy. */
public interface InterstitialCallback {
}
