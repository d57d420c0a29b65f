package unnamed;

/** Whether the host's optional signals are on. */
public final class HostSettings {
    /**
     * Final, so turning the signals on or off needs a new HostSettings.
     */
    public final boolean enabled;

    public HostSettings(boolean enabled) {
        this.enabled = enabled;
    }
}
