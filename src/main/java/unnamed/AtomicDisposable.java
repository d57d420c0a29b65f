/*
 * Holds one Disposable that can be swapped atomically, and the value being replaced is disposed.
 * After dispose() marks the slot DISPOSED, any later value is disposed on arrival instead of being
 * stored.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Disposable atomically. Once the held value becomes DisposableHelper.DISPOSED, it stays
 * disposed.
 */
public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    /**
     * Retries compare-and-set until it wins against concurrent updates. If the slot is already
     * disposed, it disposes d and returns false; otherwise it installs d, disposes the previous
     * value if there was one, and returns true.
     */
    public boolean replace(Disposable d) {
        for (; ; ) {
            Disposable current = get();
            if (current == DisposableHelper.DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }
}
