package unnamed;

/** Sends the next pending report of a reporter. */
public final class SendNextTask extends Task {
    public final CallbackReporter reporter;

    public SendNextTask(CallbackReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void safeRun() {
        CallbackReporter.sendNext(reporter);
    }
}
