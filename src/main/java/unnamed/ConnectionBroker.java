package unnamed;

/**
 * Connects clients to services.
 */
public final class ConnectionBroker {
    /**
     * Private constructor: never instantiated, only a namespace for Callback.
     */
    private ConnectionBroker() {}

    /** Hooks of a connection; all optional. */
    public interface Callback {
    }
}
