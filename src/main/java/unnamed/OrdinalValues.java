/*
 * Fixed table of the ints 1 through 5, in order.
 */
package unnamed;

public final class OrdinalValues {
   public static final int[] VALUES = new int[]{1, 2, 3, 4, 5};
}
