package unnamed;

/** Told when an ad is destroyed. */
public interface AdStateTracker {
    /**
     * Called when the ad is destroyed.
     */
    void onAdDestroyed();
}
