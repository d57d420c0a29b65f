package unnamed;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The mediation adapters configured per group and ad unit, and the mappings from ad units to
 * the effective ad unit whose adapters they share.
 */
public final class AdapterConfig {
    /**
     * Outer key is the group, inner key the ad unit; each maps to that unit's adapters.
     */
    public final Map<String, Map<String, List<AdapterEntry>>> adapters;
    public final JSONObject mappings;

    public AdapterConfig(Map<String, Map<String, List<AdapterEntry>>> adapters, JSONObject mappings) {
        this.adapters = adapters;
        this.mappings = mappings;
    }
}
