package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class DefaultSettings extends Completable {

  public static final Completable INSTANCE = new DefaultSettings();

  @Override
  public void subscribeActual(CompletableObserver settings) {
    // Hands over an empty disposable and completes at once.
    settings.onSubscribe(EmptyDisposable.INSTANCE);
    settings.onComplete();
  }
}
