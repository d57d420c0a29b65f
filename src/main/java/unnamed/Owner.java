package unnamed;

/** Ads internals type used by CachedProvider, PresenterBinder, ServiceProvider2, StateResetListener. */
public class Owner {
}
