package unnamed;

/** String building helpers. */
public final class StringHelper {
    /** text followed by value, built in a builder of the given initial capacity. */
    public static String concatInt(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }
}
