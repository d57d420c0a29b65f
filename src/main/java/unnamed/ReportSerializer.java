package unnamed;

/** Turns the pending reports of a reporter into stored bytes and back. */
public final class ReportSerializer {
    public final PulseCallbackReporter reporter;

    /**
     * Keeps the reporter as given. A null reporter is not rejected.
     */
    public ReportSerializer(PulseCallbackReporter reporter) {
        this.reporter = reporter;
    }
}
