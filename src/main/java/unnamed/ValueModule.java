package unnamed;

/** Ads internals type used by ContextProviderFactory, HostViewProvider, LoaderFactory, ProviderFactory. */
public class ValueModule {
}
