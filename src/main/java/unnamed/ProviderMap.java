package unnamed;

import java.util.LinkedHashMap;

/** Ads internals type used by MapBuilder. */
public class ProviderMap {
    public final LinkedHashMap linkedHashMap;
    public final Object object;

    public ProviderMap(LinkedHashMap linkedHashMap, Object object) {
        this.linkedHashMap = linkedHashMap;
        this.object = object;
    }
}
