package unnamed;

/**
 * Bytes the app moved over one kind of network (mobile or other) since its baseline: the uid
 * counters of TrafficStats are taken at setBaseline and compared on each update.
 */
public class UsageCounter {
    public final String name;
    public long baseRx, baseTx, baseTotalRx, baseTotalTx;
    public long usedBytes;
    public boolean running;
    /** Bytes kept from before the current count (QuotaDialog adds them to the shown total). */
    public long savedBytes;
    /** Bytes added on top of the count (QuotaDialog adds them to the shown total). */
    public long extraBytes;

    public UsageCounter(String name) {
        this.name = name;
    }

    public void setBaseline(long appRx, long appTx, long totalRx, long totalTx) {
        baseRx = appRx;
        baseTx = appTx;
        baseTotalRx = totalRx;
        baseTotalTx = totalTx;
    }

    public void start() {
        running = true;
    }

    /** Adds what the app moved since the last baseline and takes the new counters as baseline. */
    public void update(long appRx, long appTx, long totalRx, long totalTx) {
        // Counts only while running and when no counter went down, as after a reset; e.g. rx 1000
        // to 1500 and tx 200 to 260 adds 560.
        if (running && appRx >= baseRx && appTx >= baseTx)
            usedBytes += (appRx - baseRx) + (appTx - baseTx);
        // Rebaselines even when nothing was counted, so a drop is not counted later.
        setBaseline(appRx, appTx, totalRx, totalTx);
    }

    /** The bytes counted since the last reset. */
    public long currentBytes() {
        return usedBytes;
    }

    public long getUsedBytes() {
        return usedBytes;
    }
}
