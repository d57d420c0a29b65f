package unnamed;

import android.os.IInterface;

/** Told when an asset of a native custom template ad is clicked. */
public interface CustomClickListener extends IInterface {
    /**
     * assetName is the clicked asset's name; ad may be null over the proxy.
     */
    void onCustomClick(NativeCustomTemplateAd ad, String assetName);
}
