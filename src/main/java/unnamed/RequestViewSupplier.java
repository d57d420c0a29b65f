package unnamed;

/** Ads internals type used by AdRequestHandler. */
public class RequestViewSupplier {
}
