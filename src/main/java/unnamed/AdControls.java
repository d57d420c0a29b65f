package unnamed;

/** The controls of a loaded ad: the router of its events. */
public final class AdControls {
    /**
     * The router that the loaded ad's events pass through.
     */
    public final EventRouter eventRouter;

    public AdControls(EventRouter eventRouter) {
        this.eventRouter = eventRouter;
    }
}
