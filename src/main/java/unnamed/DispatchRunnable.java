/*
 * Defers an adapter load. The constructor captures a holder, a request, a config and a cache
 * entry, and run passes the last three to the holder's adapterLoader on whichever thread executes
 * this runnable.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final ComponentHolder store;
    public final AdRequest request;
    public final AdConfig dispatcher;
    public final CacheEntry callback;

    public DispatchRunnable(ComponentHolder store, AdRequest request, AdConfig dispatcher, CacheEntry callback) {
        this.store = store;
        this.request = request;
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    public final void run() {
        ComponentHolder store = this.store;
        AdRequest request = this.request;
        AdConfig dispatcher = this.dispatcher;
        CacheEntry callback = this.callback;
        // Static call; the holder's loader field is still read first.
        store.adapterLoader.loadAdFromAdapter(request, dispatcher, callback);
    }
}
