package unnamed;

/** Listeners of an ad's connection events. */
public final class ConnectionListeners extends ListenerSet<Object> {
}
