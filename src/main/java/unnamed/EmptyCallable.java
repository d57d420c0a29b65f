/*
 * Maybe that never emits a value: each subscriber receives a no-op disposable and then onComplete
 * immediately. As a ScalarCallable, call() returns null, which RxJava treats as an empty source.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class EmptyCallable extends Maybe<Object> implements ScalarCallable<Object> {
    @Override
    public void subscribeActual(MaybeObserver<? super Object> observer) {
		observer.onSubscribe(EmptyDisposable.INSTANCE);
		observer.onComplete();
	}

    @Override
    public Object call() {
        return null;
    }

    /**
     * A single shared instance is enough because the class holds no state.
     */
    public static final EmptyCallable EMPTY = new EmptyCallable();
}
