package unnamed;

import com.google.protobuf.LazyField;

import java.util.Iterator;
import java.util.Map;

/**
 * An iterator that wraps around a {@code Iterator<Map.Entry<K, Object>>}.
 */
public  final class LazyFieldIterator<K> implements Iterator<Map.Entry<K, Object>> {
  public Iterator<Map.Entry<K, Object>> iterator;

  /**
   *
   * @param iterator The iterator that we are internally wrapping around.
   */
  public LazyFieldIterator(Iterator<Map.Entry<K, Object>> iterator) {
    this.iterator = iterator;
  }

  /**
   *
   * @return True if this iterator has entries left; false otherwise
   */
  @Override
  public final boolean hasNext() {
    return this.iterator.hasNext();
  }

  /**
   *
   * @return The next entry in the iterator
   */
  @Override

  public final Map.Entry<K, Object> next() {
    Map.Entry entry = iterator.next();
    // Entries holding a LazyField are wrapped in a LazyEntry; all other entries pass through
    // unchanged.
    return entry.getValue() instanceof LazyField ?
        new LazyEntry<>(entry, null) : entry;
  }

  /**
   * Removes the last entry returned by the iterator
   */
  @Override
  public final void remove() {
    // Delegates removal, so it changes the underlying map only if the wrapped iterator supports
    // remove.
    iterator.remove();
  }
}
