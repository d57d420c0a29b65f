/*
 * Provider that returns the AdRequest held by a StringModule, with a null check on each call.
 */
package unnamed;

public final class ValueModuleProvider implements Provider2 {
    public final StringModule module;

    public ValueModuleProvider(StringModule module) {
        this.module = module;
    }

    /**
     * Reads the module's adRequest field on each call, so a later change to that field is seen by
     * later calls.
     */
    public static AdRequest provideValue(StringModule module) {
        AdRequest result =  module.adRequest;
        Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public final Object get() {
        return provideValue(this.module);
    }
}
