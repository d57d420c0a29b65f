/*
 * Callbacks for an asynchronous source: its Disposable, a success value, an error, or completion.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ResultListener<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T value);

    void onError(Throwable e);

    void onComplete();
}
