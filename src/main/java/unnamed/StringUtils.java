package unnamed;

/**
 * String building helpers.
 */
public final class StringUtils {
    private StringUtils() {}

    /**
     * Appends the parts in order. A null part appears as "null", and no parts give "".
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concatAll(String... parts) {
        return concat(parts);
    }

    /** Concatenates the parts in a builder of the given initial capacity. */
    public static String join(int capacity, Object... parts) {
        StringBuilder builder = new StringBuilder(capacity);
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the two strings to the builder and returns its text. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    /**
     * For example, concatInt("n", 5) gives "n5".
     */
    public static String concatInt(String a, int b) {
        return a + b;
    }

    public static String concatTriple(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Like appendAndBuild, this changes the passed builder and returns its whole text.
     */
    public static String appendPair(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /**
     * The builder keeps the appended value and suffix after the call.
     */
    public static String appendInt(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** The text of a field, trimmed; "" when it has none. */
    public static String getText(android.widget.TextView field) {
        CharSequence text = field.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    /** A task failed with the given Firebase error status code. */
    public static <T> TaskResult<T> failedTask(int code) {
        return TaskFactory.forException(new com.google.firebase.FirebaseException(String.valueOf(code)));
    }

    /**
     * Marks a form field as wrong: the text of key (AppInfo) becomes the field's error and the
     * field takes the focus, so the user sees which entry to correct.
     */
    public static void showFieldError(android.widget.EditText field, String key, android.content.Context context) {
        field.setError(AppInfo.getText(key));
        field.requestFocus();
    }
}
