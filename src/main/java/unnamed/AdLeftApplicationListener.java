package unnamed;

/** Told when a click on the ad leaves the app. */
public interface AdLeftApplicationListener {
    /**
     * Called when a click on the ad takes the user out of the app.
     */
    void onAdLeftApplication();
}
