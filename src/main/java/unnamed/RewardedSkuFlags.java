package unnamed;

public final class RewardedSkuFlags {
    public static Flag<Boolean> REWARDED_SKU_ENABLED;

    static {
        // Flag under the key "gads:rewarded_sku:enabled", on by default.
        REWARDED_SKU_ENABLED = Flag.create("gads:rewarded_sku:enabled", true);
    }
}
