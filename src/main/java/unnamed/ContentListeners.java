package unnamed;

/** Listeners of an ad's content events. */
public final class ContentListeners extends ListenerSet<Object> {
}
