/*
 * A SmallSortedMap keyed by FieldDescriptor that, when frozen, wraps the List value of each
 * repeated field in an unmodifiable view. It does this for both array entries and overflow
 * entries, then calls the base makeImmutable.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ReadOnlyListMap
        extends SmallSortedMap<FieldDescriptor, Object> {
    public ReadOnlyListMap(int initialCapacity) {
        super(initialCapacity, null);
    }


    /**
     * Wraps the list values of repeated fields in unmodifiable views before the map is frozen.
     */
    @Override
    public final void makeImmutable() {
        // Skipped once the map is immutable, so views are never wrapped twice.
        if (!isImmutable) {
            for (int i = 0; i < size(); i++) {
                Map.Entry<FieldDescriptor, Object> entry = getArrayEntry(i);
                if (entry.getKey().isRepeated()) {
                    // A repeated field's value must be a List, or the cast throws
                    // ClassCastException.
                    List value = (List)entry.getValue();
                    entry.setValue(Collections.unmodifiableList(value));
                }
            }
            for (Map.Entry<FieldDescriptor, Object> entry : getOverflowEntries()) {
                if (entry.getKey().isRepeated()) {
                    List value = (List) entry.getValue();
                    entry.setValue(Collections.unmodifiableList(value));
                }
            }
        }
        // The base call comes last so that setValue above still works on mutable entries.
        super.makeImmutable();
    }
}
