/*
 * Declares three boolean ConfigValue flags whose keys and defaults are set once, in the static
 * initializer, when the class first loads.
 */
package unnamed;

public final class AdsFlags {
    public static ConfigValue<Boolean> redButtonFlag;
    public static ConfigValue<Boolean> failInvalidAdSizeFlag;
    public static ConfigValue<Boolean> useDynamicModuleFlag;

    static {
        // Default false; the other two flags default to true.
        redButtonFlag = ConfigValue.ofBoolean("gads:adapter_initialization:red_button", false);
        failInvalidAdSizeFlag = ConfigValue.ofBoolean("gads:adaptive_banner:fail_invalid_ad_size", true);
        useDynamicModuleFlag = ConfigValue.ofBoolean("gads:sdk_use_dynamic_module", true);
    }
}
