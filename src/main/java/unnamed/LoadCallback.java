package unnamed;

/** Ads internals type used by NativeAdLoadCallback. */
public interface LoadCallback {
}
