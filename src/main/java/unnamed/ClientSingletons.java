package unnamed;

/**
 * Process-wide holder of the ads client's flag store and the registry of every declared flag.
 */
public final class ClientSingletons {
    /**
     * Created when the class loads; every caller shares this one registry and store.
     */
    public static final ClientSingletons instance = new ClientSingletons();

    public final FlagRegistry registry = new FlagRegistry();
    public final FlagStore flags = new FlagStore();
}
