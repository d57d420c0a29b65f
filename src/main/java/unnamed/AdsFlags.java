package unnamed;

public final class AdsFlags {
    public static ConfigFlag<Boolean> redButtonFlag;
    public static ConfigFlag<Boolean> failInvalidAdSizeFlag;
    public static ConfigFlag<Boolean> useDynamicModuleFlag;

    static {
        redButtonFlag = ConfigFlag.create("gads:adapter_initialization:red_button", false);
        failInvalidAdSizeFlag = ConfigFlag.create("gads:adaptive_banner:fail_invalid_ad_size", true);
        useDynamicModuleFlag = ConfigFlag.create("gads:sdk_use_dynamic_module", true);
    }
}
