package unnamed;

/** Told whether an ad loaded. */
public interface AdLoadListener<T> {
    void onAdLoaded();

    /**
     * Counterpart of onAdLoaded for a load that failed; errorCode tells why.
     */
    void onAdFailedToLoad(int errorCode);
}
