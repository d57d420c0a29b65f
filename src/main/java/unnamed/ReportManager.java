/*
 * Holds one process-wide list of report batches. flush saves to a shared Persistence every batch
 * that still has an unsent report. The class lock guards getInstance, initPersistence, add and
 * flush. Persistence guards its own list and swaps in a fresh copy on each write.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps the report batches of the process and hands them to their persistence on flush. */
public final class ReportManager {
    public static ReportManager instance;
    public static Persistence persistence;

    public final ArrayList<ReportBatch> pending = new ArrayList<>();

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public static synchronized void initPersistence() {
        if (persistence == null) {
            persistence = new Persistence();
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change it outside the lock.
     */
    public static ArrayList<ReportBatch> getPending() {
        return getInstance().pending;
    }

    public synchronized void add(ReportBatch batch) {
        // A batch already in the list, by equals, is not added a second time.
        if (!pending.contains(batch)) {
            pending.add(batch);
        }
    }

    /** Saves the batches that still hold unsent reports. */
    public synchronized void flush() {
        // Creates the persistence on first flush, so flush works without an earlier setup call.
        initPersistence();
        List<ReportBatch> unsent = new ArrayList<>();
        for (ReportBatch batch : pending) {
            for (Report report : batch.getReports()) {
                if (!report.sent) {
                    // A batch is added once, on its first unsent report; break stops further
                    // checks. A batch with no reports, or with all sent, is left out.
                    unsent.add(batch);
                    break;
                }
            }
        }
        // Replaces what was saved before, so batches whose reports have all been sent since drop
        // out of storage.
        persistence.writeBatches(unsent);
    }

    /** Where the batches live between flushes. */
    public static final class Persistence {
        public List<ReportBatch> batches = new ArrayList<>();

        public synchronized List<ReportBatch> readBatches() {
            // Returns a copy, so callers can change it without touching the stored list.
            return new ArrayList<>(batches);
        }

        public synchronized void writeBatches(List<ReportBatch> list) {
            batches = new ArrayList<>(list);
        }
    }
}
