package unnamed;

/**
 * Named boolean flags, both off by default.
 */
public final class AdFeatureFlags {
    public static Flag<Boolean> adKeyEnabled = Flag.booleanFlag("gads:ad_key_enabled", false);
    public static Flag<Boolean> adshieldInstrumentationEnabled = Flag.booleanFlag("gads:adshield:enable_adshield_instrumentation", false);
}
