/*
 * Tracks Disposables in a HashSetTable and disposes them together. rejects adds an item, matches
 * removes one without disposing it, and accepts removes it and disposes it. The volatile disposed
 * flag is checked before and again inside the lock, so calls after disposal skip locking. Once the
 * set is disposed, its table is dropped and every later added item is disposed at once.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, LogFilter {

    /**
     * Created on the first add and set to null by dispose.
     */
    public HashSetTable<Disposable> disposables;

    public volatile boolean disposed;

    @Override
    public boolean matches(Disposable item) {
        ObjectHelper.requireNonNull(item, "Disposable item is null");
        if (disposed) {
            return false;
        }

        boolean removed;
        synchronized (this) {
            if (disposed) {
                return false;
            }
            HashSetTable<Disposable> set = disposables;

            if (set == null) {
                return false;
            }

            // Linear probing from the hashed slot until the item or an empty slot is found
            removed = false;
            Object[] keys = set.table;
            int mask = set.mask;
            // mask is the table size minus one, so & wraps the probe position; with mask 15,
            // position 15 moves on to 0.
            int pos = HashSetTable.mix(item.hashCode()) & mask;
            Object current = keys[pos];
            while (current != null) {
                if (current.equals(item)) {
                    set.removeEntry(pos, keys, mask);
                    removed = true;
                    break;
                }
                pos = (pos + 1) & mask;
                current = keys[pos];
            }
        }

        if (removed) {
            return true;
        }
        return false;
    }

    @Override
    public boolean accepts(Disposable item) {
        // Only an item that was in the set gets disposed; others are left alone.
        if (matches(item)) {
            item.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean rejects(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    HashSetTable<Disposable> set = disposables;
                    if (set == null) {
                        set = new HashSetTable<Disposable>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }

        // Reached only after disposal, so the item is disposed at once and false tells the caller
        // it was not kept.
        d.dispose();
        return false;

    }


    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        HashSetTable<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            // The set is detached under the lock, and the items are disposed outside it.
            set = disposables;
            disposables = null;
        }
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] keys = set.table;
        for (Object o : keys) {
            // Empty table slots hold null, which instanceof skips.
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once; others are collected so every item still
                    // gets disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single error is rethrown on its own, wrapped if it is checked; several become one
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
