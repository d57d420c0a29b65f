package unnamed;

/** Told when the ad is clicked. */
public interface AdClickListener {
    /**
     * Called when the user clicks the ad; no argument tells which ad.
     */
    void onAdClicked();
}
