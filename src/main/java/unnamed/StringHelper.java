package unnamed;

/** String building helpers. */
public final class StringHelper {
    /** text followed by value, built in a builder of the given initial capacity. */
    public static String concatInt(int capacity, String text, int value) {
        // capacity only sizes the builder. For example, concatInt(16, "id=", 7) gives "id=7".
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    private StringHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** "key" + separator, ready for the value. */
    public static StringBuilder keyBuilder(String key, String separator) {
        return new StringBuilder(key).append(separator);
    }

    /**
     * Appends the value and suffix to the caller's builder, which keeps them, and returns its
     * whole text.
     */
    public static String appendValue(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }
}
