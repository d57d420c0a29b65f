/*
 * Base observable whose subscribe null-checks the observer and then runs subscribeActual. A
 * NullPointerException passes through. Any other non-fatal throwable goes to RxPlugins.reportError
 * and is rethrown as the cause of a new NullPointerException.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;

public abstract class AbstractObservable<T> implements ObservableSource<T>{

	public abstract void subscribeActual(Observer<? super T> observer);

	@Override
	public final void subscribe(Observer<? super T> observer) {
		Preconditions3.checkNotNull(observer, "observer is null");
		try {
			Preconditions3.checkNotNull(observer, "Plugin returned null Observer");
			this.subscribeActual(observer);
		} catch(NullPointerException e) {
			throw e;
		} catch(Throwable ex) {
			Exceptions.throwIfFatal(ex);
			RxPlugins.reportError(ex);
			NullPointerException npe = new NullPointerException("Actually not, but can\'t throw other exceptions due to RS");
			npe.initCause(ex);
			throw npe;
		}
	}
}
