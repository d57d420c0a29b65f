/*
 * Set view of the entries of a SmallSortedMap, where every operation reads or writes the backing
 * map. An entry counts as contained only when the map holds its key with an equal value, compared
 * null-safely.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
    public final SmallSortedMap backingMap;

    public MapEntrySet(SmallSortedMap sortedEntryMap, Object accessor) {
        backingMap = sortedEntryMap;
    }

    public boolean add(Object o) {
        Map.Entry entry = (Map.Entry) o;
        // If the key is present with a different value, the entry is not contained, so putEntry
        // replaces the value and add returns true.
        if (contains(entry)) {
            return false;
        }
        // Keys must be Comparable; any other key throws ClassCastException here.
        backingMap.putEntry((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    public void clear() {
        backingMap.clear();
    }

    public boolean contains(Object o) {
        Map.Entry entry = (Map.Entry) o;
        Object obj = backingMap.get(entry.getKey());
        Object value = entry.getValue();
        // Example: with key k absent, get returns null, so the entry (k, null) counts as
        // contained.
        return obj == value || (obj != null && obj.equals(value));
    }

    public Iterator iterator() {
        return new EntryIterator(backingMap, null);
    }

    public boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (!contains(entry)) {
            return false;
        }
        backingMap.remove(entry.getKey());
        return true;
    }

    public int size() {
        return backingMap.size();
    }
}
