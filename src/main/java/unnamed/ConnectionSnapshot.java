package unnamed;

/** The connection name and connected state read at one moment. */
public final class ConnectionSnapshot {
    public final String name;
    public final boolean connected;

    /**
     * Immutable, so name and state stay paired even as the tracker changes.
     */
    public ConnectionSnapshot(String name, boolean connected) {
        this.name = name;
        this.connected = connected;
    }
}
