package unnamed;

/** Module of the event handlers registered for one ad. */
public final class EventModule {
    public final EventRouter router;

    public EventModule(EventRouter router) {
        this.router = router;
    }

    /** Collects what the module is built from. */
    public static final class Builder {
        public EventRouter router;

        public EventModule build() {
            // The router is taken as set, and is null if it was never set.
            return new EventModule(router);
        }
    }
}
