package unnamed;

/** Ads internals type used by AdRequestHandler. */
public class RequestViewSupplier {
    public final Request request;

    /**
     * Keeps the request reference as given. Null is accepted.
     */
    public RequestViewSupplier(Request request) {
        this.request = request;
    }
}
