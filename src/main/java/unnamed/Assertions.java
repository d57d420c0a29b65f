/*
 * check throws an IllegalArgumentException with no message whenever it is given false.
 */
package unnamed;

/**
 * Argument checks.
 */
public final class Assertions {
    private Assertions() {}

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
