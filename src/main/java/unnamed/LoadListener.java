package unnamed;

/** Told whether an ad loaded, with the loaded ad. */
public interface LoadListener<T> {
    void onLoaded(T ad);

    /**
     * Carries no ad and no reason; it only tells that the load failed.
     */
    void onLoadFailed();
}
