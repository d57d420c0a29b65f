package unnamed;

/** Argument checks. */
public final class Checks {
    /** Returns value, or throws NullPointerException naming it when null. */
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
