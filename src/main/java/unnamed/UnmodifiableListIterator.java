/*
 * Bidirectional iterator over the list that moves a cursor between elements and reads them by
 * index; every mutating method throws UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

/** Read-only list iterator over an UnmodifiableLazyStringList, starting at a given index. */
public final class UnmodifiableListIterator implements ListIterator<String> {
    public final UnmodifiableLazyStringList list;
    public int cursor;

    /**
     * index is where the first next reads from; it is not range-checked here.
     */
    public UnmodifiableListIterator(UnmodifiableLazyStringList list, int index) {
        this.list = list;
        this.cursor = index;
    }

    @Override
    public boolean hasNext() {
        return cursor < list.size();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        // Reads at the cursor and then advances it.
        return (String) list.get(cursor++);
    }

    @Override
    public boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public String previous() {
        if (!hasPrevious()) {
            throw new java.util.NoSuchElementException();
        }
        // Steps the cursor back and then reads, so next followed by previous returns the same
        // element. For example, from cursor 2, next gives element 2 and cursor 3, and previous
        // gives element 2 again and cursor 2.
        return (String) list.get(--cursor);
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public int previousIndex() {
        // At the start of the list this gives -1, as ListIterator specifies.
        return cursor - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(String o) {
        throw new UnsupportedOperationException();
    }
}
