/*
 * When run, reports a ConnectionResult with code 4 to the owner's callback. That callback must be
 * a BaseClient.ReportCallback, or the cast throws.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionErrorReporter implements Runnable {
    public final ConnectionManager owner;

  public ConnectionErrorReporter(ConnectionManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
      ConnectionCallback session = owner.callback;
      ConnectionResult result = new ConnectionResult(4);
      BaseClient.ReportCallback callback = (BaseClient.ReportCallback) session;
      callback.onReport(result);
  }
}
