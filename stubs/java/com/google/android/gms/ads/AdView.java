// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads): a banner view. There is no
// ad service: a load reports no fill (the view stays empty) unless a test's own call
// (MobileAds.setTestFill) gives one; a filled banner shows a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;
    /** The placeholder shown once a load is filled; null until then. */
    public TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * This stub does not check that size and unit ID are set; the SDK throws IllegalStateException
     * if either is missing.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = MobileAds.testFill;
        MobileAds.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (destroyed)
                    return;
                if (fill) {
                    if (placeholder == null) {
                        placeholder = new TextView(getContext());
                        placeholder.setText("Ad");
                        placeholder.setGravity(Gravity.CENTER);
                        placeholder.setBackgroundColor(Color.rgb(0xE0, 0xC8, 0x40));
                        placeholder.setTextColor(Color.BLACK);
                        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                    if (adListener != null)
                        adListener.onAdLoaded();
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        placeholder = null;
    }
}
