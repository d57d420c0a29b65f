/*
 * Waits for a rendered view, then completes a ResultFuture with the ad that the loader builds from
 * the stored request, config, view and listener.
 */
package unnamed;

import android.view.View;

public final class ClickHandler implements ViewListener {
    public final AdRenderLoader loader;
    public final ResultFuture future;
    public final AdRequest adRequest;
    public final AdConfig adConfig;
    public final DelegatingListener listener;


    public ClickHandler(AdRenderLoader loader, ResultFuture future, AdRequest adRequest, AdConfig adConfig, DelegatingListener listener) {
        this.loader = loader;
        this.future = future;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    @Override
    public final void onViewReady(View view) {
        // The rendered view completes the future with an ad built from the stored request, config and
        // listener.
        this.future.set(loader.loader.createAd(this.adRequest, this.adConfig, view, this.listener));
    }

    /**
     * Start and stop events do no work; only onViewReady completes the future.
     */
    @Override
    public final void onStarted() {
    }

    @Override
    public final void onStopped() {
    }
}
