package unnamed;

/** Ads internals type used by ConnectionStateCallable. */
public class ConnectionTracker {
}
