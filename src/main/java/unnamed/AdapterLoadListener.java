package unnamed;

/** Ads internals type used by AdRequestHandler2. */
public class AdapterLoadListener {
    public final Request request;

    /**
     * Keeps the request the adapter's callbacks belong to.
     */
    public AdapterLoadListener(Request request) {
        this.request = request;
    }
}
