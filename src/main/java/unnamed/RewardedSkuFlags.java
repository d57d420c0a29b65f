/*
 * Registers one boolean config flag with a default of true when the class is first loaded.
 */
package unnamed;

public final class RewardedSkuFlags {
    public static ConfigValue<Boolean> REWARDED_SKU_ENABLED;

    static {
        REWARDED_SKU_ENABLED = ConfigValue.ofBoolean("gads:rewarded_sku:enabled", true);
    }
}
