/*
 * Static helper whose empty() wraps the RxJava no-op runnable in an ActionDisposable. The
 * constructor throws, so any attempt to create an instance fails.
 */
package unnamed;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;

public final class Completables {
  public Completables() {
    throw new IllegalStateException("No instances!");
  }

  public static Disposable empty() {
    Runnable run = Functions.EMPTY_RUNNABLE;
    ObjectHelper.requireNonNull(run, "run is null");
    return new ActionDisposable(run);
  }
}
