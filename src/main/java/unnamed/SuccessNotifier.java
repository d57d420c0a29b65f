package unnamed;

/** Ads internals type used by NativeAdLoadCallback. */
public class SuccessNotifier {
    public final NativeAdLoadCallback nativeAdLoadCallback;

    public SuccessNotifier(NativeAdLoadCallback nativeAdLoadCallback) {
        this.nativeAdLoadCallback = nativeAdLoadCallback;
    }
}
