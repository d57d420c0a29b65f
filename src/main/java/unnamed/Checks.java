/*
 * Static precondition helpers. Each returns its argument on success so the call can sit inline,
 * and otherwise throws NullPointerException or IllegalArgumentException.
 */
package unnamed;

/**
 * Argument checks.
 */
public final class Checks {
    private Checks() {}

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text null instead of failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Returns value, or throws NullPointerException naming it when null. */
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String checkNotEmpty(String value) {
        // Null and the empty string are rejected with the same exception; a string of spaces
        // passes.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
