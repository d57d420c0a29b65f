package unnamed;

/** Collects version information from the mediation adapters the factory can create. */
public final class AdapterInfoCollector {
    public final AdapterFactory adapterFactory;

    /**
     * The factory is the only source of adapters this collector uses.
     */
    public AdapterInfoCollector(AdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }
}
