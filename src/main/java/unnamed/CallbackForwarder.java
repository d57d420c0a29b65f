package unnamed;

import android.os.RemoteException;

import javax.annotation.concurrent.GuardedBy;

/** Forwards each app event to the remote listener, once one has been set. */
public final class CallbackForwarder implements AppEventCallback {
  @GuardedBy("this") public RemoteAppEventListener listener;

  /**
   * Events that arrive before a listener is set are dropped, and remote failures are ignored.
   */
  @Override
  public final synchronized void onAppEvent(String name, String info) {
    if (listener != null) {
      try {
        listener.onAppEvent(name, info);
      } catch (RemoteException ignored) {

      }
    }
  }
}
