package unnamed;

/** Ads internals type used by ContextProviderFactory. */
public class ClientInfo {
}
