package unnamed;

import com.google.android.gms.internal.ads.zzuy;

/** Ads internals type used by NativeAdLoadCallback. */
public class FailureNotifier {
    public final NativeAdLoadCallback nativeAdLoadCallback;
    public final zzuy zzuy;

    public FailureNotifier(NativeAdLoadCallback nativeAdLoadCallback, zzuy zzuy) {
        this.nativeAdLoadCallback = nativeAdLoadCallback;
        this.zzuy = zzuy;
    }
}
