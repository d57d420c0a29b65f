/*
 * Collects entries in an insertion-ordered LinkedHashMap sized through Preconditions2.capacityFor.
 * build hands this same map instance to a new ProviderMap.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapBuilder {
    public final LinkedHashMap map;

    public MapBuilder(int i, ProviderMapAccess access) {
        this.map = new LinkedHashMap(Preconditions2.capacityFor(i));
    }

    public final ProviderMap build() {
        LinkedHashMap map = this.map;
        return new ProviderMap(map, null);
    }
}
