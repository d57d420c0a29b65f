package unnamed;

/** Ads internals type used by AdRequestMapper. */
public class HandlerCall {
    public final AdRequestHandler adRequestHandler;

    public HandlerCall(AdRequestHandler adRequestHandler) {
        // The handler is stored as given; this class does nothing else with it.
        this.adRequestHandler = adRequestHandler;
    }
}
