/*
 * Holds a key and a value for the array part of a sorted map. Entries order by their keys alone,
 * and setValue first asks the owning map's checkMutable. Equality and hashing follow the Map.Entry
 * contract, so an entry equals any Map.Entry with equal key and value.
 */
package unnamed;

import java.util.Map;

/** Entry of a SmallSortedMap's array part; ordered by key, value changes check the map. */
public final class SortedMapEntry implements Map.Entry, Comparable<SortedMapEntry> {
    public final SmallSortedMap map;
    public final Comparable key;
    public Object value;

    /**
     * The given entry's key must be Comparable, or this cast throws ClassCastException.
     */
    public SortedMapEntry(SmallSortedMap map, Map.Entry entry) {
        this(map, (Comparable) entry.getKey(), entry.getValue());
    }

    public SortedMapEntry(SmallSortedMap map, Comparable key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(SortedMapEntry other) {
        // Keys of incompatible types throw ClassCastException here, and a null key throws
        // NullPointerException.
        return key.compareTo(other.key);
    }

    @Override
    public Object setValue(Object newValue) {
        // The check runs before the assignment, so if it throws, the old value stays.
        map.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        return equals(key, other.getKey()) && equals(value, other.getValue());
    }

    @Override
    public int hashCode() {
        // The key and value hashes are combined with XOR, null counting as 0, so entries that are
        // equal hash alike.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    private static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
