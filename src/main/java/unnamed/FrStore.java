package unnamed;

/** A store built from its network plugin, context module factory, backing store factory and clock. */
public final class FrStore {
    public final NetworkPlugin plugin;
    public final ContextModule.Factory contextFactory;
    public final StoreFactory storeFactory;
    public final ClockSource clock;

    public FrStore(NetworkPlugin plugin, ContextModule.Factory contextFactory, StoreFactory storeFactory, ClockSource clock) {
        // Keeps the four collaborators exactly as passed; none is checked for null.
        this.plugin = plugin;
        this.contextFactory = contextFactory;
        this.storeFactory = storeFactory;
        this.clock = clock;
    }
}
