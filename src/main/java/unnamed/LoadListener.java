package unnamed;

/** Ads internals type used by NativeAdLoadCallback, PresenterBinder. */
public class LoadListener {
}
