package unnamed;

/** Ads internals type used by AdRequestHandler2. */
public class ComponentModule {
    public final AdapterModule adapterModule;

    /**
     * Set once; this module only carries the adapter module on.
     */
    public ComponentModule(AdapterModule adapterModule) {
        this.adapterModule = adapterModule;
    }
}
