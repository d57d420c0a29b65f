package unnamed;

public final class AutoLocationFlags {
    /**
     * Defaults favour gmscore for auto location and leave the dynamite path off.
     */
    public static Flag<Boolean> autoLocationByDynamite = Flag.ofBoolean("gads:auto_location_by_dynamite", false);
    public static Flag<Boolean> autoLocationByGmscore = Flag.ofBoolean("gads:auto_location_by_gmscore", true);
}
