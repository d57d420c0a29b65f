/*
 * Supplies the string held by a StringModule and fails through Preconditions2 when that string is
 * null. get() simply forwards to the static provideString.
 */
package unnamed;

public final class ProvidedStringFactory implements Provider2 {
    public final StringModule module;

    public ProvidedStringFactory(StringModule module) {
        this.module = module;
    }

    public static String provideString(StringModule stringModule) {
        String value = stringModule.value;
        Preconditions2.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return provideString(module);
    }
}
