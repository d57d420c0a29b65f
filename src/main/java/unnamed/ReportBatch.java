package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Reports kept together under one key. */
public class ReportBatch {
    public String key;
    public final List<Report> reports = new ArrayList<>();

    public List<Report> getReports() {
        // Returns the live list, not a copy, so changes show in the batch.
        return reports;
    }
}
