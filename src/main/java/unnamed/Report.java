package unnamed;

/** A report of a batch. */
public class Report extends ReportEntry {
    public boolean sent;
    /**
     * owner points back to the batch; ReportManager.flush reads sent.
     */
    public ReportBatch owner;
}
