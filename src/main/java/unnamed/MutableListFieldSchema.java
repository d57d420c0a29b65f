package unnamed;

import java.util.List;

/**
 * A {@link BaseListHelper} for lists that are copied to a mutable list when needed.
 */
public final class MutableListFieldSchema extends BaseListHelper {

  @Override
  @SuppressWarnings("unchecked")
  public final <L> List<L> mutableListAt(Object msg, long offset) {
    // The list object is stored directly in the message field at this offset, so changes through
    // it change the message.
    ListExpander<L> list = listAt(msg, offset);
    // Replace an immutable list with a mutable copy that has room to grow.
    if (!list.isMutable()) {
      int size = list.size();
      // The copy gets twice the current size, or 10 when empty, so a list of 4 is copied with
      // capacity 8.
      int newSize = size == 0 ? 10 : size * 2;
      list = list.mutableCopyWithCapacity(newSize);
      // The copy is written back so later calls find a mutable list and return it without copying
      // again.
      UnsafeAccessor.putObject(msg, offset, list);
    }
    return list;
  }

  @Override
  public final void makeImmutable(Object msg, long offset) {
    listAt(msg, offset).makeImmutable();
  }

  @Override
  public final <E> void mergeList(Object msg, Object otherMsg, long offset) {
    ListExpander<E> mine = listAt(msg, offset);
    ListExpander<E> other = listAt(otherMsg, offset);

    int size = mine.size();
    int otherSize = other.size();

    if (size > 0 && otherSize > 0) {
      if (!mine.isMutable()) {
        // The copy is sized for both lists at once, so 3 plus 5 elements gives capacity 8.
        mine = mine.mutableCopyWithCapacity(size + otherSize);
      }
      mine.addAll(other);
    }

    // When this list is empty, the other message's list object itself is stored, so both messages
    // then share it.
    UnsafeAccessor.putObject(msg, offset, size > 0 ? mine : other);
  }

  /** Simply returns the {@link ListExpander} at the given offset. */
  @SuppressWarnings("unchecked")
  public static <E> ListExpander<E> listAt(Object msg, long offset) {
    return (ListExpander<E>) UnsafeAccessor.getObject(msg, offset);
  }
}
