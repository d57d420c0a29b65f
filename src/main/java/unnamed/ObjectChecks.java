/*
 * Passes a reference back unchanged, or throws NullPointerException with a fixed message when it
 * is null.
 */
package unnamed;

/**
 * Null checks.
 */
public final class ObjectChecks {
    private ObjectChecks() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
