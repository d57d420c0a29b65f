package unnamed;

public final class SafeBrowsingFlags
{
  /**
   * Debug flag for safe browsing; off unless set.
   */
  public static Flag<Boolean> safeBrowsingDebug = Flag.define("gads:safe_browsing:debug", false);
}
