/*
 * Three configuration flags for CSI reporting: a reporting ratio defaulting to 0.05, the server
 * URL, and an on/off switch defaulting to false.
 */
package unnamed;

public final class GadsCsiFlags {
    public static ConfigValue<Double> csiReportingRatio = ConfigValue.ofDouble(3, "gads:csi_reporting_ratio", 0.05);
    public static ConfigValue<String> csiServerUrl = ConfigValue.ofString("gads:sdk_csi_server", "https://csi.gstatic.com/csi");
    public static ConfigValue<Boolean> csiEnabled = ConfigValue.ofBoolean("gads:enabled_sdk_csi", false);

}
