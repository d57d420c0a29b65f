package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Puts the adapters' completed results into one array; failed or empty ones are left out. */
public final class AdapterSignalsCombiner implements Callable<JSONArray> {
    public final ArrayList futures;

    public AdapterSignalsCombiner(ArrayList futures) {
        this.futures = futures;
    }

    @Override
    public JSONArray call() {
        // The array keeps the list's order but skips failures, so its indexes need not match the
        // adapters'.
        JSONArray array = new JSONArray();
        for (Object f : futures) {
            try {
                // get() blocks until each future is done; run this only once all have finished, or
                // this thread waits.
                Object value = ((ListenableFuture) f).get();
                // A null result adds nothing.
                if (value != null) {
                    array.put(value);
                }
            } catch (Exception e) {
                // A failed adapter contributes nothing.
            }
        }
        return array;
    }
}
