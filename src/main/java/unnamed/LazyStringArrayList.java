/*
 * Protobuf string list whose elements may be stored as String, ByteString or UTF-8 byte arrays and
 * are handed out as String. get writes the decoded String back into the backing list only when the
 * stored bytes are valid UTF-8. Every mutator calls ensureMutable before touching the list, and
 * EMPTY_LIST is frozen in a static block.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends ProtoList implements LazyStrings, RandomAccess {

  public static final LazyStringArrayList EMPTY_LIST = new LazyStringArrayList();

  static {
    // From here on, any mutator on the shared empty list meets ensureMutable with mutable false.
    EMPTY_LIST.mutable = false;
  }

  public final List<Object> list;

  public LazyStringArrayList() {
    this(10);
  }

  public LazyStringArrayList(int initialCapacity) {
    List<Object> delegate = new ArrayList<>(initialCapacity);
    this.list = delegate;
  }

  public LazyStringArrayList(ArrayList<Object> array) {
    this.list = array;
  }

  public static String toStringUtf8(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString) {
      ByteString bs = (ByteString) o;
      return bs.size() == 0 ? "" : bs.toStringUtf8();
    } else {
      // Anything else is taken to be a byte array, and any other type fails this cast with
      // ClassCastException.
      return Internal.toStringUtf8((byte[]) o);
    }
  }

  @Override
  public final void add(int index, Object element) {
    String string = (String) element;
    ensureMutable();
    list.add(index, string);
    modCount++;
  }

  @Override
  public final boolean addAll(int index, Collection c) {
    ensureMutable();
    if (c instanceof LazyStrings) {
      // Another lazy list is read through its unmodifiable view, so its stored elements are added
      // as they are.
      c = ((LazyStrings) c).getUnmodifiableView();
    }
    boolean result = list.addAll(index, c);
    modCount++;
    return result;
  }

  @Override
  public final void clear() {
    ensureMutable();
    list.clear();
    modCount++;
  }

  @Override
  public final Object get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString) {
      ByteString bs = (ByteString) o;
      String string = bs.size() == 0 ? "" : bs.toStringUtf8();
      // Invalid UTF-8 stays in raw form so the original bytes are kept, which means each later
      // read decodes it again.
      if (bs.isValidUtf8()) {
        list.set(index, string);
      }
      return string;
    } else {
      byte[] ba = (byte[]) o;
      String string = Internal.toStringUtf8(ba);
      if (Utf8Validator.INSTANCE.partialCheck(0, ba, 0, ba.length) == 0) {
        list.set(index, string);
      }
      return string;
    }
  }

  @Override
  public final ResizableList getSubList(int fromIndex) {
    // fromIndex serves as the new capacity and must be at least size(). For example, size 3 with 5
    // gives a copy of all three elements with room for five.
    if (fromIndex < size()) {
      throw new IllegalArgumentException();
    }
    ArrayList<Object> arrayList = new ArrayList<Object>(fromIndex);
    arrayList.addAll(list);
    return new LazyStringArrayList(arrayList);
  }

  @Override
  public final void addByteString(ByteString element) {
    ensureMutable();
    list.add(element);
    modCount++;
  }

  @Override
  public final Object getRaw(int index) {
    return list.get(index);
  }

  @Override
  public final Object remove(int index) {
    ensureMutable();
    Object removed = list.remove(index);
    modCount++;
    // Returns the decoded String, whatever form the element was stored in.
    return toStringUtf8(removed);
  }

  @Override
  public final Object set(int index, Object element) {
    String string = (String) element;
    ensureMutable();
    return toStringUtf8(list.set(index, string));
  }

  @Override
  public final int size() {
    return list.size();
  }

  @Override
  public final List<?> getUnmodifiableView() {
    return Collections.unmodifiableList(list);
  }

  @Override
  public final boolean addAll(Collection collection) {
    return addAll(size(), collection);
  }

  @Override
  public final LazyStrings asUtf8View() {
    // A mutable list is wrapped in a ReadOnlyStringList, and a frozen one is returned as it is.
    if (mutable) {
      return new ReadOnlyStringList(this);
    }
    return this;
  }
}
