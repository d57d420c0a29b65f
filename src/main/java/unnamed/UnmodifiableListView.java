/*
 * List that forwards every call to an unmodifiable view of the list passed to the constructor.
 * Reads reflect later changes made through the original list, while any mutating call through this
 * object throws UnsupportedOperationException from that view. RandomAccess is declared whatever
 * the backing list is. equals and hashCode also delegate, so it equals any list holding the same
 * elements in the same order.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableListView<E> implements List<E>, RandomAccess {

    public final List<E> list;

    public UnmodifiableListView(List<E> list) {
        // Wraps rather than copies, so this is a live view; passing a null list throws
        // NullPointerException here.
        this.list = Collections.unmodifiableList(list);
    }

    /**
     * Throws UnsupportedOperationException, as do remove, set, clear and the other mutators below,
     * because list is the unmodifiable view.
     */
    public boolean add(E object) {
        return list.add(object);
    }

    public boolean addAll(Collection<? extends E> objects) {
        return list.addAll(objects);
    }

    public void clear() {
        list.clear();
    }

    public boolean contains(Object object) {
        return list.contains(object);
    }

    public boolean containsAll(Collection<?> objects) {
        return list.containsAll(objects);
    }

    /**
     * Compares element by element through the backing list, so an ordinary list with the same
     * contents compares equal in both directions.
     */
    public boolean equals(Object object) {
        return list.equals(object);
    }

    public E get(int location) {
        return list.get(location);
    }

    public int hashCode() {
        return list.hashCode();
    }

    public int indexOf(Object object) {
        return list.indexOf(object);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /**
     * The returned iterator also comes from the unmodifiable view, so its remove throws.
     */
    public Iterator<E> iterator() {
        return list.iterator();
    }

    public int lastIndexOf(Object object) {
        return list.lastIndexOf(object);
    }

    public ListIterator<E> listIterator() {
        return list.listIterator();
    }

    public boolean remove(Object object) {
        return list.remove(object);
    }

    public boolean removeAll(Collection<?> objects) {
        return list.removeAll(objects);
    }

    public boolean retainAll(Collection<?> objects) {
        return list.retainAll(objects);
    }

    public E set(int location, E object) {
        return list.set(location, object);
    }

    public int size() {
        return list.size();
    }

    /**
     * The sublist is unmodifiable too, and it reads through to the original list.
     */
    public List<E> subList(int start, int end) {
        return list.subList(start, end);
    }

    public Object[] toArray() {
        return list.toArray();
    }

    public void add(int location, E object) {
        list.add(location, object);
    }

    public boolean addAll(int location, Collection<? extends E> objects) {
        return list.addAll(location, objects);
    }

    public ListIterator<E> listIterator(int location) {
        return list.listIterator(location);
    }

    public E remove(int location) {
        return list.remove(location);
    }

    public <T> T[] toArray(T[] contents) {
        return list.toArray(contents);
    }
}
