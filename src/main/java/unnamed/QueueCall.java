package unnamed;

/** Ads internals type used by AdRequestMapper. */
public class QueueCall {
    public final AdRequestQueue adRequestQueue;

    /**
     * The queue is held as given, with no null check.
     */
    public QueueCall(AdRequestQueue adRequestQueue) {
        this.adRequestQueue = adRequestQueue;
    }
}
