package unnamed;

/** A cached mediation adapter, the holder its results go to, and the adapter's name. */
public final class CacheEntry<A, L> {
    public final A adapter;
    public final L listener;
    public final String adapterName;

    /**
     * All three are stored as given. adapterName identifies the adapter.
     */
    public CacheEntry(A adapter, L listener, String adapterName) {
        this.adapter = adapter;
        this.listener = listener;
        this.adapterName = adapterName;
    }
}
