package unnamed;

/** Ads internals type used by DelegatingListener. */
public interface ViewListener {
}
