package unnamed;

/** Ads internals type used by EventSetFactory, RequestSetFactory. */
public class ListenerEntry<T> {
}
