package unnamed;

/** Ads internals type used by EventReporter. */
public class ReportSink {
}
