package unnamed;

/**
 * String building helpers: a builder started with a prefix, and appending the last two parts
 * before turning it into a string.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
