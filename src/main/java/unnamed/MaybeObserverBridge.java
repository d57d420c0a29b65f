/*
 * Combines FuseableQueue and Disposable into one type without adding members.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface MaybeObserverBridge<T> extends FuseableQueue<T>, Disposable {
}
