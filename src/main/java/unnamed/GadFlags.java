package unnamed;

public final class GadFlags {
    /**
     * Each flag pairs a lookup key with a default, and all three default to false.
     */
    public static Flag<Boolean> forceDynamiteLoading = Flag.ofBoolean("gad:force_dynamite_loading_enabled", false);
    public static Flag<Boolean> uriQueryToMapRewrite = Flag.ofBoolean("gads:uri_query_to_map_rewrite:enabled", false);
    public static Flag<Boolean> sdkCsiWriteToFile = Flag.ofBoolean("gads:sdk_csi_write_to_file", false);
}
