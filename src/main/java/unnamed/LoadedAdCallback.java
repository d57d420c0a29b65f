package unnamed;

/** Keeps the ad an AdLoader2 load brought as the loader's loaded ad; a failed load keeps none. */
public final class LoadedAdCallback implements LoadListener<LoadedAd> {
    public final AdLoader2 loader;

    public LoadedAdCallback(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(LoadedAd ad) {
        // Written under the loader's lock, so code that locks the loader sees the new ad.
        synchronized (loader) {
            loader.loadedAd = ad;
        }
    }

    @Override
    public void onLoadFailed() {
    }
}
