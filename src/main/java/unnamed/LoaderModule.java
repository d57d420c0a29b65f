package unnamed;

/** Ads internals type used by LoaderFactory. */
public class LoaderModule {
}
