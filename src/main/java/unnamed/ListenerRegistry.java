package unnamed;

/** Registry of the listeners an ad request reports to. */
public abstract class ListenerRegistry {
    /**
     * Holds the configured listeners; getExtraSet adds the ones for each request.
     */
    public final RegistryConfig registryConfig;

    public ListenerRegistry(RegistryConfig registryConfig) {
        this.registryConfig = registryConfig;
    }

    /** Listeners registered for the request beyond the configured ones. */
    public abstract java.util.Set<ListenerPair<AdEventCallback>> getExtraSet(RegistryRequest request);
}
