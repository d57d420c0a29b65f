/*
 * Provider that reads the string held in the lazily resolved source's params and returns it,
 * throwing if it is null. The module field is stored, but get() does not use it.
 */
package unnamed;

import dagger.Lazy;
public final class StringProvider implements Provider2 {
    public final StringModule module;
    public final Lazy<StringSource> sourceProvider;

    public StringProvider(StringModule module, Lazy<StringSource> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public static String provideString(StringSource provider) {
        String value = provider.params.value;
        Preconditions2.checkNotNull(
                value,
                "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    @Override
    public final Object get() {
        return provideString(this.sourceProvider.get());
    }
}
