/*
 * Holds one boolean config value under a safe-browsing debug key, defaulting to false.
 */
package unnamed;

public final class SafeBrowsingFlags
{
  public static ConfigValue<Boolean> safeBrowsingDebug = ConfigValue.ofBoolean("gads:safe_browsing:debug", false);
}
