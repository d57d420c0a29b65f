package unnamed;

public final class DebugFlags {

  /**
   * Shared boxed constant; it is always Boolean.FALSE and never null.
   */
  public static final Boolean falseValue = Boolean.FALSE;

  /** The debug switch of the chat and settings screens: off in this build. */
  public static final Boolean enabled = Boolean.FALSE;
}
