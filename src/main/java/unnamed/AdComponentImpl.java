/*
 * Extends the base ad component with three javax.inject providers for the main, content and
 * connection listener sets. The constructor passes the session, fetcher, event module and
 * dispatcher up to AdComponent and stores the providers, which supply their sets only when get is
 * called.
 */
package unnamed;

import javax.inject.Provider;

/** An ad component that also supplies the listener sets of the ad's main, content and connection events. */
public class AdComponentImpl extends AdComponent {
    public final Provider<MainListeners> mainListenersProvider;
    public final Provider<ContentListeners> contentListenersProvider;
    public final Provider<ConnectionListeners> connectionListenersProvider;

    public AdComponentImpl(AdSession session, AdFetcher fetcher, EventModule.Builder eventModule, EventDispatcher dispatcher,
            Provider<MainListeners> mainListenersProvider, Provider<ContentListeners> contentListenersProvider,
            Provider<ConnectionListeners> connectionListenersProvider) {
        super(session, fetcher, eventModule, dispatcher);
        this.mainListenersProvider = mainListenersProvider;
        this.contentListenersProvider = contentListenersProvider;
        this.connectionListenersProvider = connectionListenersProvider;
    }
}
