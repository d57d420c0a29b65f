package unnamed;

/** Ads internals type used by AdRequestHandler. */
public class RequestListener {
    public final Request request;

    /**
     * Keeps the request reference as given. Null is accepted.
     */
    public RequestListener(Request request) {
        this.request = request;
    }
}
