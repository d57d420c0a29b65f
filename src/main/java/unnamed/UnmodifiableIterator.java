/*
 * Forward-only iterator over the list that reads elements by index and rejects remove.
 */
package unnamed;

import java.util.Iterator;

/** Read-only iterator over an UnmodifiableLazyStringList. */
public final class UnmodifiableIterator implements Iterator<String> {
    public final UnmodifiableLazyStringList list;
    public int index;

    public UnmodifiableIterator(UnmodifiableLazyStringList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        // size is read on every call, so hasNext tracks the list's current length.
        return index < list.size();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        // index advances only after the bounds check, so a failed next leaves it unchanged.
        return (String) list.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
