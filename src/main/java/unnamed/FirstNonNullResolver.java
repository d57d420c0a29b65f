/*
 * Returns the first argument unless it is null, in which case it returns the second.
 */
package unnamed;

public final class FirstNonNullResolver extends ResolverBase {
    @Override
    public final String firstNonNull(String propertyName, String propertyName2) {
        return propertyName != null ? propertyName : propertyName2;
    }
}
