package unnamed;

/** Ads internals type used by CachedProvider, PresenterBinder. */
public class OwnerModule {
}
