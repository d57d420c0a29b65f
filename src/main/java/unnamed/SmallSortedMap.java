package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Keeps at most maxSize of the smallest keys in a sorted list and the rest in a TreeMap. Every
 * list key is smaller than every overflow key, and overflow is non-empty only while the list is
 * full.
 */
public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap {

    /**
     * Static factory method for creating a SmallSortedMap with field descriptor keys.
     */
    public static <FieldDescriptorType extends FieldDescriptorLike<FieldDescriptorType>> SmallSortedMap<FieldDescriptorType, Object> newFieldMap(int arraySize) {
        return (SmallSortedMap) new ReadOnlyListMap(arraySize);
    }

    /**
     * Checks that the given map is still mutable.
     */
    public static void ensureMutable(SmallSortedMap map) {
        map.checkMutable();
    }

    /**
     * List for storing the array entries in this map.  The entries are sorted
     * by the key field and stored directly in the array indexed by
     * [0, entryListCount).  When there is overflow, the remaining sorted
     * entries are put into a map and stored in {@link #overflowEntries}.  The
     * entries in the array are only empty if this map is empty as when we
     * overflow we always take the highest number of entries possible in the
     * array.
     */
    public List<SortedMapEntry> entryList;
    public final int maxSize;

    /**
     * Map used to store the set of entries that overflowed the entry array.  A
     * TreeMap is used here since we want to ensure that entries are iterated in
     * sorted order.
     */
    public Map<K, V> overflowEntries;
    /**
     * Descending view of the same TreeMap. It is reassigned together with overflowEntries.
     */
    public Map<K, V> descendingOverflowEntries;

    /**
     * Boolean flag denoting whether this map is immutable.  Defaults to false
     * at construction and is set via {@link #makeImmutable()}.
     */
    public boolean isImmutable;

    /**
     * Lazily initialized view of the entries in this map including both the
     * entry list and the overflow map.  This reference is initialized in
     * {@link #entrySet()}.
     */
    public volatile MapEntrySet entrySet;

    /**
     * Both stores start as shared empty collections. The ArrayList and TreeMap are created on the
     * first put that needs them.
     */
    public SmallSortedMap(int arraySize, ReadOnlyListMap marker) {
        this.maxSize = arraySize;
        this.entryList = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
        this.descendingOverflowEntries = Collections.emptyMap();
    }

    /**
     * Make this map immutable.  All subsequent modifications will throw an
     * {@link UnsupportedOperationException}.
     */
    public void makeImmutable() {
        if (!this.isImmutable) {
            // entryList is not wrapped; puts and removes are blocked by checkMutable instead.
            this.overflowEntries = this.overflowEntries.isEmpty() ?
                    Collections.<K, V>emptyMap() :
                    Collections.unmodifiableMap(this.overflowEntries);
            this.descendingOverflowEntries = this.descendingOverflowEntries.isEmpty() ?
                    Collections.<K, V>emptyMap() :
                    Collections.unmodifiableMap(this.descendingOverflowEntries);
            this.isImmutable = true;
        }
    }

    /**
     * @return The number of entries in the entry array.
     */
    public final int getArraySize() {
        return this.entryList.size();
    }

    /**
     * @return The overflow entries, or an empty iterable if there are none.
     */
    public final Iterable<Map.Entry<K, V>> getOverflowEntries() {
        // Returns a shared empty iterable, so no entry set is built when there is no overflow.
        return this.overflowEntries.isEmpty() ? (Iterable<Entry<K,V>>) (Iterable) EmptyIterable.INSTANCE : this.overflowEntries.entrySet();
    }

    @Override
    public Set<Map.Entry<K,V>> entrySet() {
        if (this.entrySet == null) {
            this.entrySet = new MapEntrySet(this, null);
        }
        return this.entrySet;
    }

    /**
     * The number of entries in the map.
     */
    @Override
    public int size() {
        return this.entryList.size() + this.overflowEntries.size();
    }

    /**
     * Returns the index when found, otherwise -(insertion point + 1). The last entry is checked
     * first, so ascending inserts cost one comparison. For [1,3,5], key 7 gives -4 and key 4 gives
     * -3.
     */
    public final int binarySearchEntry(K key) {
        int start = 0;
        int end = this.entryList.size() - 1;

        if (end >= 0) {
            int comparison = key.compareTo((K) this.entryList.get(end).key);
            if (comparison > 0) {
                // Equals -(size + 1), which means the key goes after the end.
                return -(end + 2);
            }

            if (comparison == 0) {
                return end;
            }
        }

        while (start <= end) {
            int mid = (start + end) / 2;
            int comparison = key.compareTo((K) this.entryList.get(mid).key);
            if (comparison < 0) {
                end = mid - 1;
            } else if (comparison > 0) {
                start = mid + 1;
            } else {
                return mid;
            }
        }
        return -(start + 1);
    }

    /**
     * Gets the value associated with the given key, if one exists.
     */
    @Override
    public V get(Object key) {
        int index = binarySearchEntry((K) key);
        if (index >= 0) {
            return (V) this.entryList.get(index).value;
        }

        // A key missing from the list may still be in the overflow map.
        return this.overflowEntries.get(key);
    }

    /**
     * Returns the entry at the given array index.
     **/
    public final Map.Entry<K, V> getArrayEntry(int mid) {
        return this.entryList.get(mid);
    }

    /**
     * Puts a new entry in the map.  Note that entries can be inserted out of
     * order.
     */
    @Override
    public Object put(Object key, Object value) {
        return putEntry((K) key, (V) value);
    }

    public final V putEntry(K key, V value) {
        checkMutable();
        int index = binarySearchEntry(key);
        if (index >= 0) {
            // An existing key keeps its entry and position. Only the value changes, and the old
            // value is returned.
            SortedMapEntry entry = this.entryList.get(index);
            entry.map.checkMutable();
            Object pair = entry.value;
            entry.value = value;
            return (V) pair;
        }
        checkMutable();

        // The first insert replaces the shared empty list with an ArrayList sized to maxSize.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList<SortedMapEntry>(this.maxSize);
        }

        index = -(index + 1);
        // An insertion point at maxSize means the list is full and the key is larger than every
        // list key.
        if (index >= this.maxSize) {
            return (V) ensureOverflowMap().put(key, value);
        }

        // When the list is full, its largest entry moves to overflow first. This keeps the list at
        // maxSize and the overflow keys larger than the list keys.
        if (this.entryList.size() == this.maxSize) {
            SortedMapEntry overflow = this.entryList.remove(this.maxSize - 1);

            ((SortedMap) ensureOverflowMap()).put(overflow.key, (V) overflow.value);
        }
        this.entryList.add(index, new SortedMapEntry(this, key, value));
        return null;
    }

    @Override
    public void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }

        // descendingOverflowEntries views the same TreeMap, so it empties too.
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    /**
     * @return True if the key is contained in the map, false otherwise.
     */
    @Override
    public boolean containsKey(Object key) {
        Comparable<K> comparableKey = (Comparable<K>) key;
        return binarySearchEntry((K) comparableKey) >= 0 || this.overflowEntries.containsKey(key);
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final SortedMap<K, V> ensureOverflowMap() {
        checkMutable();
        // An existing TreeMap is kept even when empty; a new one is created only to replace the
        // initial empty map.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            this.overflowEntries = new TreeMap<K, V>();
            this.descendingOverflowEntries = ((TreeMap<K, V>)this.overflowEntries).descendingMap();
        }
        return (SortedMap<K, V>) this.overflowEntries;
    }

    /**
     * Removes the entry at the specified array index.  Shifts all entries after
     * the removed entry forward and potentially moves an entry from the
     * overflow entries into the end of the array.
     */
    public final V removeArrayEntry(int index) {
        checkMutable();
        Object value = this.entryList.remove(index).value;
        // Refills the list with the smallest overflow key, since TreeMap iterates in ascending
        // order. This keeps the list full while overflow has entries.
        if (!this.overflowEntries.isEmpty()) {
            Iterator<Map.Entry<K, V>> iterator = ensureOverflowMap().entrySet().iterator();

            this.entryList.add(new SortedMapEntry(this, iterator.next()));
            iterator.remove();
        }
        return (V) value;
    }

    /**
     * Removes the entry with the given key if one exists.
     */
    @Override
    public V remove(Object key) {
        checkMutable();
        Comparable<K> comparableKey = (Comparable<K>) key;
        int index = binarySearchEntry((K) comparableKey);
        if (index >= 0) {
            return removeArrayEntry(index);
        }
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Other maps are compared entry by entry through AbstractMap.
        if (!(o instanceof SmallSortedMap))
            return super.equals(o);

        SmallSortedMap<?,?> other = (SmallSortedMap<?,?>) o;

        int size = size();

        if (size != other.size()) return false;

        int thisArraySize = getArraySize();
        // Different list sizes mean a different split, so the comparison falls back to the entry
        // sets.
        if (thisArraySize != other.getArraySize()) {
            return entrySet().equals(other.entrySet());
        }

        // With the same split, both lists are sorted, so entries can be compared by position.
        for (int i = 0; i < thisArraySize; i++) {
            if (!getArrayEntry(i).equals(other.getArrayEntry(i))) return false;
        }
        if (thisArraySize != size) {
            return overflowEntries.equals(other.overflowEntries);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        // Entry hashes are summed, the same way Map.hashCode combines them.
        for (int i = 0, listSize = getArraySize(); i < listSize; i++) {
            h += (entryList.get(i)).hashCode();
        }

        if (overflowEntries.size() > 0) {
            h += overflowEntries.hashCode();
        }
        return h;
    }
}
