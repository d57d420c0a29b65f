/*
 * Binder proxy on the client side. onContentAdLoaded packs the ad's binder into a parcel, sends it
 * as transaction 1 to the remote listener and waits for the reply. A RemoteException is logged
 * under the "Ads" tag rather than thrown.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

/** Calls a content-ad-loaded listener in another process (transaction 1). */
public final class ContentAdLoadedListenerProxy implements ContentAdLoadedListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener";
    public final IBinder remote;

    public ContentAdLoadedListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the descriptor the remote stub checks, or the call is refused.
            data.writeInterfaceToken(DESCRIPTOR);
            // A null ad is sent as a null binder.
            data.writeStrongBinder(ad == null ? null : ad.asBinder());
            remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            Log.w("Ads", "Could not call remote method.", e);
        } finally {
            // Both pooled parcels are recycled on every path, including failure.
            reply.recycle();
            data.recycle();
        }
    }
}
