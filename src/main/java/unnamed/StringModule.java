package unnamed;

/** Ads internals type used by AdRequestHandler, AdRequestHandler2, LoaderFactory, ProvidedStringFactory. */
public class StringModule {
}
