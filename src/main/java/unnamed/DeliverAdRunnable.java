/*
 * Runnable that, when run, passes the b field of its payload to deliverAd on the listener of the
 * owner's controller.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuy;

public final class DeliverAdRunnable implements Runnable
{
    public final AdDispatcher owner;
    public final zzuy payload;

    public DeliverAdRunnable(AdDispatcher owner, zzuy payload)
    {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        zzuy payload = this.payload;
        this.owner.controller.listener.deliverAd(payload.b);
    }

}
