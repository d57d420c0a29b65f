package unnamed;

/** Ads internals type used by RequestFactory. */
public class RequestFuture {
}
