package unnamed;

import android.view.View;

public final class ClickHandler implements ViewEventListener {
    public final ViewAdLoader loader;
    public final ResultFuture future;
    public final AdRequest adRequest;
    public final AdConfig adConfig;
    public final DelegatingListener listener;


    public ClickHandler(ViewAdLoader loader, ResultFuture future, AdRequest adRequest, AdConfig adConfig, DelegatingListener listener) {
        this.loader = loader;
        this.future = future;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    @Override
    public final void onViewClicked(View view) {
        // A view click completes the future with an ad built from the stored request, config and
        // listener.
        this.future.set(loader.adFactory.createAd(this.adRequest, this.adConfig, view, this.listener));
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
