package unnamed;

import com.google.common.util.concurrent.SettableFuture;

/** A future together with the task side that completes it. */
public class FutureSource<T> {
  public final SettableFuture<T> future = SettableFuture.create();
  /**
   * task shares future, so a result set through task completes future.
   */
  public final Completion<T> task = new Completion<>(future);

  /** Completes the future with a result or an exception. */
  public static final class Completion<T> {
    private final SettableFuture<T> future;

    Completion(SettableFuture<T> future) {
      this.future = future;
    }

    public void setResult(T result) {
      // SettableFuture ignores a second set, so the first outcome wins.
      future.set(result);
    }

    public void setException(Exception exception) {
      future.setException(exception);
    }
  }
}
