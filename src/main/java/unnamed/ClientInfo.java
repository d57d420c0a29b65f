package unnamed;

/** Settings whose value names the client. */
public final class ClientInfo {
    /**
     * Final and set once in the constructor; it holds whatever value was passed, null included.
     */
    public final String value;

    public ClientInfo(String value) {
        this.value = value;
    }
}
