package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The parts one ad is served with: its session, fetcher, event module and event dispatcher, the
 * listeners of its load and video events, and the future of the ad.
 */
public class AdComponent {
    public final AdSession session;
    public final AdFetcher fetcher;
    public final EventModule.Builder eventModule;
    public final EventDispatcher dispatcher;
    /**
     * These are created per component, so each ad has its own listeners.
     */
    private final ListenerSet<AdapterLoadListener> loadEvents = new ListenerSet<>();
    private final VideoListeners videoListeners = new VideoListeners();
    private final ResultFuture<Object> ad = new ResultFuture<>();

    public AdComponent(AdSession session, AdFetcher fetcher, EventModule.Builder eventModule, EventDispatcher dispatcher) {
        this.session = session;
        this.fetcher = fetcher;
        this.eventModule = eventModule;
        this.dispatcher = dispatcher;
    }

    public ListenerSet<AdapterLoadListener> loadEvents() {
        return loadEvents;
    }

    public VideoListeners videoListeners() {
        return videoListeners;
    }

    /** Completes with the ad once it has loaded. */
    public ListenableFuture<Object> adFuture() {
        return ad;
    }

    /**
     * Completes adFuture, so the listeners added to it receive loadedAd.
     */
    public void deliverAd(Object loadedAd) {
        ad.set(loadedAd);
    }

    /** The executor the ad's events are dispatched on. */
    public java.util.concurrent.Executor getExecutor() {
        // Taken from the dispatcher, so the component and its dispatcher run on one executor.
        return dispatcher.executor;
    }
}
