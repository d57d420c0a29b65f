package unnamed;

/** The name of the current network connection and whether one is up; set by whoever watches connectivity. */
public final class ConnectionTracker {
    public final Object lock = new Object();
    public String connectionName;
    /**
     * Volatile, so isConnected sees the latest value without taking the lock.
     */
    private volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(String name, boolean connected) {
        synchronized (lock) {
            this.connectionName = name;
        }
        this.connected = connected;
    }
}
