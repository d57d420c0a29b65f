package unnamed;

/**
 * Each get calls module.provide with the component's dependency, and nothing is cached here.
 */
public final class ScopedProvider implements ValueProvider {
    public final ProviderModule module;
    public final ProviderComponent component;

    public ScopedProvider(ProviderComponent component, ProviderModule module) {
        this.component = component;
        this.module = module;
    }

    public final Object get() {
        ProviderComponent component = this.component;
        return this.module.provide(component.dependency);
    }
}
