package unnamed;

/** Ads internals type used by ClientFactory. */
public class SignalsClient {
}
