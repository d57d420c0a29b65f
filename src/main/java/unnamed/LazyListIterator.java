/*
 * Walks a list's cached items first, then pulls one item at a time from its source, appending each
 * to the shared loaded list so later iterators reuse it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over a LazyIterableList that pulls items from the list's source only as it advances.
 */
public final class LazyListIterator<E> implements Iterator<E> {

    public final LazyIterableList<E> list;
    public int pos;

    public LazyListIterator(LazyIterableList<E> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return pos < list.loaded.size() || list.source.hasNext();
    }

    @Override
    public E next() {
        if (pos < list.loaded.size()) {
            return list.loaded.get(pos++);
        }
        if (!list.source.hasNext()) {
            throw new NoSuchElementException();
        }
        // Example: with two loaded items and pos 2, the third is pulled, stored at index 2 and
        // returned.
        list.loaded.add(list.source.next());
        return list.loaded.get(pos++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
