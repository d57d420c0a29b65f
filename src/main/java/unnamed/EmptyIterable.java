/*
 * A shared singleton whose iterator has no elements: hasNext is false, and next throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** An iterable with nothing in it. */
public final class EmptyIterable implements Iterable<Object> {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }
}
