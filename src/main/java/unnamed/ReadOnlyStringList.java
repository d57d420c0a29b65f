/*
 * A read-only wrapper over a LazyStringArrayList. get, size and getRaw pass straight through, so
 * later changes to the wrapped list show up here. Adding is refused, and both view methods return
 * this wrapper itself.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/** Read-only view of a LazyStringArrayList; reads go through to it. */
public final class ReadOnlyStringList extends AbstractList implements LazyStrings, RandomAccess {
    public final LazyStringArrayList list;

    public ReadOnlyStringList(LazyStringArrayList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object getRaw(int index) {
        return list.getRaw(index);
    }

    @Override
    public void addByteString(ByteString element) {
        // AbstractList's own add, set and remove also throw UnsupportedOperationException, because
        // they are not overridden here.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> getUnmodifiableView() {
        return this;
    }

    @Override
    public LazyStrings asUtf8View() {
        return this;
    }
}
