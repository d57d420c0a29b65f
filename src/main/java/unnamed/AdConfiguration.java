package unnamed;

/** The configuration an ad load runs with. */
public final class AdConfiguration {
    /**
     * The params of this load, kept as passed in.
     */
    public final AdConfigurationParams params;

    public AdConfiguration(AdConfigurationParams params) {
        this.params = params;
    }
}
