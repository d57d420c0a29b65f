/*
 * Presents an iterator as a list, pulling elements into the loaded list only as far as a get index
 * or a size call requires. Iteration goes through LazyListIterator over this list, and size drains
 * the whole source.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class LazyIterableList<E> extends AbstractList<E> {
    public static final Logger LOGGER = Logger.forClass(LazyIterableList.class);
    public List<E> loaded;
    public Iterator<E> source;

    public LazyIterableList(List<E> loaded, Iterator<E> source) {
        this.loaded = loaded;
        this.source = source;
    }

    @Override
    public E get(int index) {
        // With two items loaded, get(5) pulls one element per recursive call until index 5 exists,
        // or throws NoSuchElementException if the source runs out first.
        if (loaded.size() > index) return loaded.get(index);
        if (source.hasNext()) {
            loaded.add(source.next());
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public Iterator<E> iterator() {
        return new LazyListIterator(this);
    }

    @Override
    public int size() {
        LOGGER.log("potentially expensive size() call");
        LOGGER.log("blowup running");
        // load all
        while (source.hasNext()) {
            loaded.add(source.next());
        }
        return loaded.size();
    }
}
