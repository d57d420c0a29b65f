/*
 * Groups the four listener sets of one ad (main, content, connection and video) into a single
 * object. Each is set once by the constructor, and the final fields never change.
 */
package unnamed;

/** Ads internals type used by AdRequestHandler2. */
public class AdEventForwarder {
    public final MainListeners mainListeners;
    public final ContentListeners contentListeners;
    public final ConnectionListeners connectionListeners;
    public final VideoListeners videoListeners;

    public AdEventForwarder(MainListeners mainListeners, ContentListeners contentListeners, ConnectionListeners connectionListeners, VideoListeners videoListeners) {
        this.mainListeners = mainListeners;
        this.contentListeners = contentListeners;
        this.connectionListeners = connectionListeners;
        this.videoListeners = videoListeners;
    }
}
