/*
 * Holds three boolean configuration flags, each made by ConfigValue.ofBoolean from its key string
 * with a default of false.
 */
package unnamed;

public final class GadFlags {
    public static ConfigValue<Boolean> forceDynamiteLoading = ConfigValue.ofBoolean("gad:force_dynamite_loading_enabled", false);
    public static ConfigValue<Boolean> uriQueryToMapRewrite = ConfigValue.ofBoolean("gads:uri_query_to_map_rewrite:enabled", false);
    public static ConfigValue<Boolean> sdkCsiWriteToFile = ConfigValue.ofBoolean("gads:sdk_csi_write_to_file", false);
}
