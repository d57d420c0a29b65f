/*
 * Relays start, view-ready and stop callbacks to a delegate that may be set later; every method
 * locks this instance, and callbacks that arrive while the delegate is null are dropped, not
 * queued.
 */
package unnamed;

import android.view.View;

import javax.annotation.concurrent.GuardedBy;

/**
 * Forwards every callback to the delegate, if one is set.
 */
public final class DelegatingListener implements ViewListener {

  @GuardedBy("this")
  public ViewListener delegate;

  @Override
  public final synchronized void onStarted() {
    if (delegate != null) {
      delegate.onStarted();
    }
  }

  @Override
  public final synchronized void onViewReady(View view) {
    if (delegate != null) {
      delegate.onViewReady(view);
    }
  }

  @Override
  public final synchronized void onStopped() {
    if (delegate != null) {
      delegate.onStopped();
    }
  }
}
