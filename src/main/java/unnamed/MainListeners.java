package unnamed;

/** Listeners of an ad's main events. */
public final class MainListeners extends ListenerSet<Object> {
}
