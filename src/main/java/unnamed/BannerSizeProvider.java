/*
 * Provider that always returns the BANNER ad format after a non-null check.
 */
package unnamed;

public final class BannerSizeProvider implements Provider2 {
    public final Object get() {
        AdFormat format = AdFormat.BANNER;
        Preconditions2.checkNotNull(format, "Cannot return null from a non-@Nullable @Provides method");
        return format;
    }
}
