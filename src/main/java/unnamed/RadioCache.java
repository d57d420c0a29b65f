/*
 * Caches stations found through StationRepository, keyed by type code and identifier. getInstance
 * creates one instance lazily under the class lock, and getStation locks on that instance.
 */
package unnamed;

import java.util.HashMap;

/** Stations looked up by identifier and type, kept once found. */
public class RadioCache {
    private static RadioCache instance;

    private final HashMap<String, Station> stations = new HashMap<>();

    public static synchronized RadioCache getInstance() {
        if (instance == null)
            instance = new RadioCache();
        return instance;
    }

    public synchronized Station getStation(String identifier, Station.StationType type) {
        if (identifier == null || type == null)
            return null;
        // For example, a type code of 1 and identifier "abc" give the key "1:abc".
        String key = type.code + ":" + identifier;
        Station station = stations.get(key);
        if (station == null) {
            station = StationRepository.getInstance().getStation(identifier, type);
            // A null result is not cached, so a station that is not found is looked up again on
            // every call.
            if (station != null)
                stations.put(key, station);
        }
        return station;
    }
}
