/*
 * Base class for operators that keep the upstream ObservableSource they wrap in delegate.
 */
package unnamed;

import io.reactivex.ObservableSource;

public abstract class ObservableWrapper<T, U> extends AbstractObservable<U> {
    public final ObservableSource<T> delegate;

    public ObservableWrapper(ObservableSource<T> item) {
        this.delegate = item;
    }

}
