package unnamed;

import android.view.View;

/** Makes the ad object for a rendered view. */
public interface ViewAdFactory {
    /**
     * Returns Object, so the ad's type depends on each implementation.
     */
    Object createAd(AdRequest request, AdConfig config, View view, DelegatingListener listener);
}
