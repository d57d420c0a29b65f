package unnamed;

/** Ads internals type used by AdLoaderBinder. */
public abstract class AdLoaderStub {
}
