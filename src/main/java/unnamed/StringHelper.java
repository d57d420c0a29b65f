package unnamed;

/** String building helpers used by DeviceUtils. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** "key" + separator, ready for the value. */
    public static StringBuilder keyBuilder(String key, String separator) {
        return new StringBuilder(key).append(separator);
    }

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
