/*
 * Each get resolves the lazily held SourceModule and returns a new ModuleWrapper around its value.
 */
package unnamed;

import dagger.Lazy;
public final class ModuleProvider implements Provider2
{
    public final Lazy<SourceModule> contextProvider;

    public ModuleProvider(Lazy<SourceModule> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        SourceModule module = contextProvider.get();
        ModuleWrapper wrapper = new ModuleWrapper(module.value);
        Preconditions2.checkNotNull(wrapper, "Cannot return null from a non-@Nullable @Provides method");
        return wrapper;
    }
}
