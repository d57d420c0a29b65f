package unnamed;

/** The callback reporter of the pulse reports. */
public abstract class PulseCallbackReporter<ReportInfo extends ReportEntry> extends CallbackReporter<ReportInfo> {
}
