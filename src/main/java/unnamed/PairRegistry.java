package unnamed;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Running requests by key, so one request per key runs at a time; guarded by the registry itself.
 */
public class PairRegistry {
    /**
     * HashMap is unsynchronized; lock on the registry around every access.
     */
    public final Map<Pair, TaskResult> entries = new HashMap<>();
}
