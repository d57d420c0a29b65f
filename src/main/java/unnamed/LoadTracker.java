package unnamed;

import com.google.android.gms.common.util.Clock;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps how long each ad load took, by request id, using the clock it was given. */
public final class LoadTracker {
    public final Clock clock;
    /**
     * Insertion order is kept; an id recorded twice keeps its first place but takes the latest
     * time.
     */
    private final Map<String, Long> loadTimes = new LinkedHashMap<>();

    public LoadTracker(Clock clock) {
        this.clock = clock;
    }

    public synchronized void record(String requestId, long elapsedMillis) {
        loadTimes.put(requestId, elapsedMillis);
    }

    /**
     * Null when the id was never recorded.
     */
    public synchronized Long getLoadTime(String requestId) {
        return loadTimes.get(requestId);
    }
}
