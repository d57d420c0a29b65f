/*
 * When the task is cancelled, cancels the scheduled future too, without interrupting it if it is
 * already running.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureCanceller implements CancelListener {

  public final ScheduledFuture<?> future;

  public ScheduledFutureCanceller(ScheduledFuture<?> future) {
    this.future = future;
  }

  @Override
  public final void onCancel(CancellableTask cancellable) {
    future.cancel(/* mayInterruptIfRunning= */ false);
  }
}
