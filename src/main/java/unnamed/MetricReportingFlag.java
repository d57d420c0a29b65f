/*
 * Declares the video metric reporting config value, false by default.
 */
package unnamed;

public final class MetricReportingFlag {
  public static ConfigValue<Boolean> METRIC_REPORTING_ENABLED = ConfigValue.ofBoolean("gads:video:metric_reporting_enabled", false);
}
