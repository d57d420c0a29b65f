package unnamed;

public final class MetricReportingFlag {
  /**
   * Boolean flag under this key, with false as its default.
   */
  public static Flag<Boolean> METRIC_REPORTING_ENABLED = Flag.ofBoolean("gads:video:metric_reporting_enabled", false);
}
