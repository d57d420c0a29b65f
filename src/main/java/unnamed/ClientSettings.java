package unnamed;

/** The client's settings that signals consult. */
public final class ClientSettings {
    /**
     * Fixed at construction; a different setting needs a new ClientSettings object.
     */
    private final boolean locationAllowed;

    public ClientSettings(boolean locationAllowed) {
        this.locationAllowed = locationAllowed;
    }

    /** Whether the publisher allows location to be sent. */
    public boolean allowsLocation() {
        return locationAllowed;
    }
}
