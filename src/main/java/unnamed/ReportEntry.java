package unnamed;

/** Delivery state of one pending report. */
public class ReportEntry {
    public boolean reported;
    /**
     * Both counters start at 0; nothing here compares them.
     */
    public int attempts;
    public int maxAttempts;
    public long expiryTime;
}
