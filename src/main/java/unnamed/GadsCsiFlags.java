package unnamed;

public final class GadsCsiFlags {
    /**
     * Reporting ratio defaults to 0.05, and CSI reporting defaults to off.
     */
    public static Flag<Double> csiReportingRatio = new Flag<>("gads:csi_reporting_ratio", 0.05, 3);
    public static Flag<String> csiServerUrl = Flag.ofString("gads:sdk_csi_server", "https://csi.gstatic.com/csi");
    public static Flag<Boolean> csiEnabled = Flag.ofBoolean("gads:enabled_sdk_csi", false);

}
