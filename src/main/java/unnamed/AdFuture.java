package unnamed;

/** Ads internals type used by AdRequestLoader. */
public class AdFuture<T> {
}
