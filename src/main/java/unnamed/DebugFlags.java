package unnamed;

public final class DebugFlags {

  /**
   * Shared boxed constant; it is always Boolean.FALSE and never null.
   */
  public static final Boolean falseValue = Boolean.FALSE;
}
