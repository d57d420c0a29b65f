package unnamed;

/** Passes ad results to the controller's listener. */
public final class AdDispatcher {
    /**
     * Holds the controller rather than its listener, so a replaced listener still gets later
     * results.
     */
    public final AdController controller;

    public AdDispatcher(AdController controller) {
        this.controller = controller;
    }
}
