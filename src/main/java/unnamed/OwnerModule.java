package unnamed;

/** Ads internals type used by CachedProvider, PresenterBinder. */
public class OwnerModule {
    public final Owner owner;

    /**
     * Only holds the owner; scheduling and busy live on Owner.
     */
    public OwnerModule(Owner owner) {
        this.owner = owner;
    }
}
