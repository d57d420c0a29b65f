package unnamed;

/** Told when an ad's session starts. */
public interface AdSessionListener {
    /**
     * Called when the ad's session starts.
     */
    void onAdStarted();
}
