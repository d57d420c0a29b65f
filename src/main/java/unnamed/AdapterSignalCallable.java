package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Collects the signals of one mediation adapter. No mediation adapters are bundled, so the result
 * names the adapter and carries no signals.
 */
public final class AdapterSignalCallable implements Callable<JSONObject> {
    public final AdapterSignalCollector collector;
    public final String adapterName;
    public final List payloads;
    public final Bundle extras;

    /**
     * payloads is a raw List; its element type isn't checked here.
     */
    public AdapterSignalCallable(AdapterSignalCollector collector, String adapterName, List payloads, Bundle extras) {
        this.collector = collector;
        this.adapterName = adapterName;
        this.payloads = payloads;
        this.extras = extras;
    }

    @Override
    public JSONObject call() throws Exception {
        // Only the name goes into the result; collector, payloads and extras are not read here.
        return new JSONObject().put("name", adapterName);
    }
}
