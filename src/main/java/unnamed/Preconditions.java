/*
 * Returns a value unchanged if it is non-null; otherwise throws NullPointerException with the
 * given message.
 */
package unnamed;

public final class Preconditions {
    public static <T> T checkNotNull(T t, String str) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(str);
    }
}
