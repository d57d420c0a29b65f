package unnamed;

/** Ads internals type used by AdLoaderBinder, AdRequestHandler, MonitorServiceFactory. */
public class ListenerHolder<T> {
}
