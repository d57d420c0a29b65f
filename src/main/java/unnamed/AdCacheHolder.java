/*
 * Holds a ConfigStore and a mutable map from String keys to TraceNode, which starts empty and is
 * not synchronized, so callers share and guard it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdCacheHolder {
    public final ConfigStore configStore;
    public final Map<String, TraceNode> nodes;

    public AdCacheHolder(ConfigStore flag) {
        this.configStore = flag;
        this.nodes = new HashMap<>();
    }
}
