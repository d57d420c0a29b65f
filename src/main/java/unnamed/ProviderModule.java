package unnamed;

/** Ads internals type used by ContextProvider, ModuleValueProvider, ServiceProvider2. */
public class ProviderModule {
}
