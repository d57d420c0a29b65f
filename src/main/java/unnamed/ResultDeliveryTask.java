/*
 * When run, passes field b of the stored result to the owner controller's listener through
 * deliverAd.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuy;

public final class ResultDeliveryTask implements Runnable {
  public final zzuy result;

  public final AdDispatcher owner;

  public ResultDeliveryTask(AdDispatcher owner, zzuy result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public final void run() {
    owner.controller.listener.deliverAd(result.b);
  }
}
