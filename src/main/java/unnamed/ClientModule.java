package unnamed;

/** Ads internals type used by ChatRepositoryComponent, ClientFactory. */
public class ClientModule {
}
