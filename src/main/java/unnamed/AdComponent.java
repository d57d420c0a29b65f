package unnamed;

/** The parts one ad is served with: its session, fetcher, event module and event dispatcher. */
public final class AdComponent {
    public final AdSession session;
    public final AdFetcher fetcher;
    public final EventModule.Builder eventModule;
    public final EventDispatcher dispatcher;

    public AdComponent(AdSession session, AdFetcher fetcher, EventModule.Builder eventModule, EventDispatcher dispatcher) {
        this.session = session;
        this.fetcher = fetcher;
        this.eventModule = eventModule;
        this.dispatcher = dispatcher;
    }
}
