package unnamed;

/** Ads internals type used by SignalRequestBuilder. */
public class ServerResponse {
}
