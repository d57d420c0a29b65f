/*
 * Works on a List field of any object, located by a raw offset through UnsafeAccessor.
 * mutableListAt() stores a writable list in the field when the current one is empty, unmodifiable,
 * lazy, or a non-modifiable ProtoListMarker ListExpander. mergeList() relies on it to append
 * another object's list. makeImmutable() freezes the stored list in place or stores a read-only
 * view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Makes list fields reached through raw field offsets writable, merges them and makes them read-only again.
public final class UnsafeListHelper extends BaseListHelper {
    /**
     * Runtime class of Collections.unmodifiableList views, used to spot lists that must be copied.
     */
    public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final <L> List<L> mutableListAt(Object obj, long j) {
        // Default of 10 extra slots when no size hint is given.
        return mutableListAt(obj, j, 10);
    }

    public static <L> List<L> mutableListAt(Object obj, long j, int i) {
        List arrayList;
        List<L> list = (List) UnsafeAccessor.getObject(obj, j);
        // Empty lists are replaced outright by a new list of the matching kind, stored back in the
        // field.
        if (list.isEmpty()) {
            if (list instanceof ImmutableListMarker) {
                arrayList = new LazyStringArrayList(i);
            } else if (!(list instanceof ProtoListMarker && (list instanceof ListExpander))) {
                arrayList = new ArrayList<>(i);
            } else {
                arrayList = ((ListExpander) list).mutableCopyWithCapacity(i);
            }
            UnsafeAccessor.putObject(obj, j, arrayList);
            return arrayList;
        }
        if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            // Example: a 3-element unmodifiable list with i = 10 becomes an ArrayList of capacity
            // 13 with the same 3 elements.
            ArrayList<L> arrayList2 = new ArrayList<>(list.size() + i);
            arrayList2.addAll(list);
            UnsafeAccessor.putObject(obj, j, arrayList2);
            list = arrayList2;
        } else if (list instanceof LazyList) {
            LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(list.size() + i);
            LazyList lazyList = (LazyList) list;
            int size = lazyStringArrayList.size();
            lazyStringArrayList.addAll(size, lazyList);
            UnsafeAccessor.putObject(obj, j, lazyStringArrayList);
            list = (List) lazyStringArrayList;
        } else {
            // Any other list is returned as is, unless it is a ProtoListMarker ListExpander that
            // is not modifiable, which is replaced by a larger mutable copy.
            if ((list instanceof ProtoListMarker) && (list instanceof ListExpander) && !((ListExpander) list).isModifiable()) {
                List<L> v = ((ListExpander) list).mutableCopyWithCapacity(list.size() + i);
                UnsafeAccessor.putObject(obj, j, v);
                return v;
            }
        }
        return list;
    }

    @Override
    public final <E> void mergeList(Object obj, Object obj2, long j) {
        List<E> list = (List) UnsafeAccessor.getObject(obj2, j);
        List list2 = mutableListAt(obj, j, list.size());
        int size = list2.size();
        int size2 = list.size();
        // A non-empty target gets the source appended and is stored; an empty target is replaced
        // by the source list itself, so both objects then share it.
        if (size > 0 && size2 > 0) {
            list2.addAll(list);
        }
        if (size > 0) {
            list = list2;
        }
        UnsafeAccessor.putObject(obj, j, list);
    }

    @Override
    public final void makeImmutable(Object obj, long j) {
        List<?> unmodifiableList;
        List list = (List) UnsafeAccessor.getObject(obj, j);
        if (list instanceof ImmutableListMarker) {
            unmodifiableList = ((ImmutableListMarker) list).unmodifiableView();
        } else if (!unmodifiableListClass.isAssignableFrom(list.getClass())) {
            if ((list instanceof ProtoListMarker) && (list instanceof ListExpander)) {
                ListExpander listExpander = (ListExpander) list;
                if (listExpander.isModifiable()) {
                    listExpander.markImmutable();
                    return;
                }
                return;
            }
            unmodifiableList = Collections.unmodifiableList(list);
        } else {
            return;
        }
        UnsafeAccessor.putObject(obj, j, unmodifiableList);
    }
}
