/*
 * Holds three optional settings that Base64MapStore serializes as a map keyed 0, 1 and 2. getMap
 * builds that map for writing and loadFrom reads the same keys back, so both must use the same key
 * numbers.
 */
package unnamed;

import java.util.HashMap;

public final class ParsedSettings extends Base64MapStore<Integer, Object> {

    public Long lastUpdated;
    public Boolean enabled;
    public Boolean premium;

    @Override
    public final HashMap<Integer, Object> getMap() {
        HashMap<Integer, Object> map = new HashMap<Integer, Object>();
        map.put(0, lastUpdated);
        map.put(1, enabled);
        map.put(2, premium);
        return map;
    }

    public final void loadFrom(String serializedData) {
        HashMap deserialize = Base64MapStore.deserialize(serializedData);
        // A null result leaves the fields as they were. A value of the wrong type under a key
        // throws ClassCastException.
        if (deserialize != null) {
            lastUpdated = (Long) deserialize.get(0);
            enabled = (Boolean) deserialize.get(1);
            premium = (Boolean) deserialize.get(2);
        }
    }

    public ParsedSettings(String serializedData) {
        loadFrom(serializedData);
    }

    public ParsedSettings() {
    }
}
