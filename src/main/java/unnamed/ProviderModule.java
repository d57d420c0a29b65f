package unnamed;

/** Module holding the request configuration and a required value. */
public final class ProviderModule {
    public final Object value;
    public final AdRequestConfig config;

    /**
     * Both are held as given; neither is checked for null.
     */
    public ProviderModule(Object value, AdRequestConfig config) {
        this.value = value;
        this.config = config;
    }
}
