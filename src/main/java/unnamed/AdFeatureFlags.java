/*
 * Holds two boolean config values, each read by its string key and defaulting to false.
 */
package unnamed;

public final class AdFeatureFlags {
    public static ConfigValue<Boolean> adKeyEnabled = ConfigValue.ofBoolean("gads:ad_key_enabled", false);
    public static ConfigValue<Boolean> adshieldInstrumentationEnabled = ConfigValue.ofBoolean("gads:adshield:enable_adshield_instrumentation", false);
}
