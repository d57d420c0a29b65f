/*
 * Walks the map's entryList by index, then its overflowEntries through one iterator that is made
 * when first needed. pos keeps growing past the list size, and remove uses this to tell which part
 * the last entry came from.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** Iterates a SmallSortedMap: first its array entries, then its overflow entries. */
public final class EntryIterator implements Iterator {
    public final SmallSortedMap map;
    public int pos = -1;
    public boolean nextCalledBeforeRemove;
    public Iterator<Map.Entry> lazyOverflowIterator;

    public EntryIterator(SmallSortedMap map, Object unused) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return (pos + 1) < map.entryList.size() || (!map.overflowEntries.isEmpty() && getOverflowIterator().hasNext());
    }

    @Override
    public Object next() {
        nextCalledBeforeRemove = true;
        if (++pos < map.entryList.size()) {
            return map.entryList.get(pos);
        }
        return getOverflowIterator().next();
    }

    @Override
    public void remove() {
        // remove is allowed once per next; the flag is cleared, so a second remove throws.
        if (!nextCalledBeforeRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        nextCalledBeforeRemove = false;
        map.checkMutable();
        if (pos < map.entryList.size()) {
            // Removing shifts later entries down one slot, so pos steps back, and the next call to
            // next reads the entry that moved into the removed slot.
            map.removeArrayEntry(pos--);
        } else {
            getOverflowIterator().remove();
        }
    }

    /** Made on first use, since the overflow map may be replaced while array entries are read. */
    @SuppressWarnings("unchecked")
    private Iterator<Map.Entry> getOverflowIterator() {
        if (lazyOverflowIterator == null) {
            lazyOverflowIterator = map.overflowEntries.entrySet().iterator();
        }
        return lazyOverflowIterator;
    }
}
