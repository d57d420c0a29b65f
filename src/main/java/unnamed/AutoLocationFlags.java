/*
 * Declares two boolean config flags for auto location: the dynamite one defaults off, the gmscore
 * one defaults on.
 */
package unnamed;

public final class AutoLocationFlags {
    public static ConfigValue<Boolean> autoLocationByDynamite = ConfigValue.ofBoolean("gads:auto_location_by_dynamite", false);
    public static ConfigValue<Boolean> autoLocationByGmscore = ConfigValue.ofBoolean("gads:auto_location_by_gmscore", true);
}
