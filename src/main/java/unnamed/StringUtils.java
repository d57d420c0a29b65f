package unnamed;

/** String building helpers. */
public final class StringUtils {
    /** Concatenates the parts in a builder of the given initial capacity. */
    public static String join(int capacity, Object... parts) {
        StringBuilder builder = new StringBuilder(capacity);
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
