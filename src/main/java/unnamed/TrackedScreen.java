package unnamed;

/** A screen that names itself for the analytics screen tracking. */
public interface TrackedScreen {
    /**
     * The name under which this screen is reported.
     */
    String getTrackingName();
}
