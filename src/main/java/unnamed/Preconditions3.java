package unnamed;

public final class Preconditions3 {

  static {
    new Marker();
  }

  /** Ensures that an object reference passed as a parameter to the calling method is not null. */
  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  
  
  /**
   * Compares two {@code long} values numerically.
   *
   * @param a the first {@code long} to compare
   * @param b the second {@code long} to compare
   * @return the value {@code 0} if a == b; {@code -1} if a < b; and
   *     {@code 1} if a > b
   */
  public static int compare(long a, long b) {
    // This compares rather than subtracts, so extremes like Long.MIN_VALUE against 1 still give -1
    // without overflow.
    return (a < b) ? -1 : ((a > b) ? 1 : 0);
  }
  
  
  
  public Preconditions3() {
    // Constructing this utility class always throws, even though the constructor is public.
    throw new IllegalStateException("No instances!");
  }
  
  
  public static boolean equal(Object a, Object b) {
	    // This is true for two nulls or the same reference. Otherwise a.equals decides, and a null
	    // a is false.
	    return a == b || (a != null && a.equals(b));
	  }

  /** Ensures that the given value is positive and returns it. */
  public static int verifyPositive(int value, String paramName) {
    // Zero fails too. The message then reads "count > 0 required but it was 0".
    if (value <= 0) {
      throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
    }
    return value;
  }

  public static final class Marker {}
}
