package unnamed;

/** Ads internals type used by AdRequestHandler, AdRequestHandler2, LoaderFactory, ProvidedStringFactory. */
public class StringModule {
    public final AdRequest adRequest;
    public final AdConfig adConfig;
    public final String value;

    /**
     * Keeps the request, config and string as given, with no checks.
     */
    public StringModule(AdRequest adRequest, AdConfig adConfig, String string) {
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.value = string;
    }
}
