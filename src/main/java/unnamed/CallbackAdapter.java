/*
 * Binder stub that returns the listener it was built with and stores each callback it receives in
 * the holder's viewModel field, replacing the previous one.
 */
package unnamed;

public final class CallbackAdapter extends RemoteCallbackStub {
  public final StationItemHolder holder;
  public final AdListenerBinder listener;

  public CallbackAdapter(StationItemHolder stationItemHolder, AdListenerBinder listener) {
    this.holder = stationItemHolder;
    this.listener = listener;
  }

  @Override
  public final AdListenerBinder getListener() {
    return this.listener;
  }

  @Override
  public final void setCallback(RemoteCallback callback) {
    this.holder.viewModel = callback;
  }
}
