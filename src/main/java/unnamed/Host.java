package unnamed;

/** Gives init and signal tasks the host's config and settings. */
public final class Host {
    /**
     * Both fields are fixed at construction, and the constructor does not check either for null.
     */
    public final InitConfig config;
    public final HostSettings settings;

    public Host(InitConfig config, HostSettings settings) {
        this.config = config;
        this.settings = settings;
    }
}
