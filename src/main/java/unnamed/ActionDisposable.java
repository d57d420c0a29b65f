package unnamed;

import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposable that runs its action once, on the first dispose. The reference is cleared at that
 * point, so a cleared reference means disposed.
 */
public final class ActionDisposable extends AtomicReference<Runnable> implements Disposable {

    public ActionDisposable(Runnable run) {
        super(run);
    }

    @Override
    public void dispose() {
        // The plain get avoids an atomic write once disposed. getAndSet then lets only one of
        // several racing callers run the action.
        Runnable run = get();
        if (run != null) {
            run = getAndSet(null);
            if (run != null) {
                run.run();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
