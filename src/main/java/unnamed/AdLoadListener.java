package unnamed;

/** Ads internals type used by AdLoader2, AdLoader3, AdLoaderBinder, ForwardingAdListener. */
public interface AdLoadListener<T> {
}
