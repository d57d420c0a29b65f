package unnamed;

/**
 * Holds the callback that connection results are reported to.
 */
public class ConnectionManager {
    /**
     * Public and unsynchronized; null until someone assigns a callback.
     */
    public ConnectionCallback callback;

    /** A pending piece of work of the connection. */
    public interface Connection {
        void process();
    }
}
