/*
 * A Completable that runs the action synchronously on the subscribing thread, after handing the
 * observer an empty Disposable.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

/**
 * Wraps a {@link Action} instance, runs it for each subscriber and
 * relays any thrown exception.
 */
public final class RunnableTask extends Completable
{
  public final Action runnable;

  public RunnableTask(Action runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void subscribeActual(CompletableObserver s)
  {
    Disposable d = Disposables.empty();
    s.onSubscribe(d);

    try
    {
      runnable.run();
    } catch (Throwable ex)
    {
      // Fatal errors are rethrown instead of reported; other errors go to onError unless the
      // observer disposed in the meantime.
      Exceptions.throwIfFatal(ex);

      if (!d.isDisposed())
      {
        s.onError(ex);
      }
      return;
    }

    // Checked again here because the action itself may have disposed.
    if (!d.isDisposed())
    {
      s.onComplete();
    }
  }
}
