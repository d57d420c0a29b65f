package unnamed;

/** Listeners of an ad's video events. */
public final class VideoListeners extends ListenerSet<Object> {
}
