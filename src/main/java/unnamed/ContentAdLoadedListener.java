package unnamed;

import android.os.IInterface;

/** Told when a native content ad has loaded. */
public interface ContentAdLoadedListener extends IInterface {
    /**
     * ad may be null; the proxy then sends a null binder.
     */
    void onContentAdLoaded(NativeContentAd ad);
}
