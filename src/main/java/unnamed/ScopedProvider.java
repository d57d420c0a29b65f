package unnamed;

import javax.inject.Provider;

/**
 * Each get reads the flag from the store's preferences, and nothing is cached here.
 */
public final class ScopedProvider implements Provider {
    public final ConfigValue module;
    public final FlagStore component;

    public ScopedProvider(FlagStore component, ConfigValue module) {
        this.component = component;
        this.module = module;
    }

    public final Object get() {
        FlagStore component = this.component;
        return this.module.readPref(component.preferences);
    }
}
