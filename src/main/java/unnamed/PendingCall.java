package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/** A pending call whose result arrives later: status listeners hear of it, await fetches it. */
public abstract class PendingCall<R extends CallResult> {

  /** Told the status of the call once it is done. */
  public interface StatusListener {
    void onResult(Status status);
  }

  /**
   * Listeners receive only the Status, not the result itself.
   */
  public abstract void addStatusListener(StatusListener listener);

  public abstract R await(long time, TimeUnit unit);
}
