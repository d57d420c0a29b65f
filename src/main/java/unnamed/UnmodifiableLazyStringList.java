/*
 * Read-only view over a StringListView. Reads, size and the underlying list pass through to the
 * delegate, iterators come from the unmodifiable iterator classes, and addBytes throws
 * UnsupportedOperationException. The add, set and remove methods inherited from AbstractList throw
 * UnsupportedOperationException by default.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableLazyStringList extends AbstractList implements StringListView, RandomAccess {

  public final StringListView delegate;

  public UnmodifiableLazyStringList(StringListView list) {
    this.delegate = list;
  }

  @Override
  public final Object getRaw(int index) {
    return delegate.getRaw(index);
  }

  @Override
  public final Object get(int index) {
    // The cast to String fails if the delegate returns a non-String element.
    return (String) delegate.get(index);
  }

  @Override
  public final Iterator<String> iterator() {
    return new UnmodifiableIterator(this);
  }

  @Override
  public final ListIterator<String> listIterator(final int index) {
    return new UnmodifiableListIterator(this, index);
  }

  @Override
  public final int size() {
    return delegate.size();
  }

  @Override
  public final void addBytes(ByteString element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final StringListView getUnmodifiableView() {
    // The view is already read-only, so it returns itself instead of wrapping again.
    return this;
  }

  @Override
  public final List<?> getUnderlyingList() {
    return delegate.getUnderlyingList();
  }
}
