package unnamed;

import javax.inject.Provider;

/** An event sink that supplies the listener told of load failures. */
public abstract class ListenerComponent implements EventSink {
    /**
     * A Provider, so the listener is fetched each time it is needed, not at construction.
     */
    public final Provider<AdFailureListener> adListenerProvider;

    protected ListenerComponent(Provider<AdFailureListener> adListenerProvider) {
        this.adListenerProvider = adListenerProvider;
    }
}
