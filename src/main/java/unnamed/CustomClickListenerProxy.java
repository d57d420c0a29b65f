/*
 * Binder proxy on the client side. onCustomClick sends the ad's binder and the clicked asset name
 * as transaction 1 and waits for the reply. A RemoteException is logged under "Ads" rather than
 * thrown.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

/** Calls a custom-click listener in another process (transaction 1). */
public final class CustomClickListenerProxy implements CustomClickListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener";
    public final IBinder remote;

    public CustomClickListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onCustomClick(NativeCustomTemplateAd ad, String assetName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(ad == null ? null : ad.asBinder());
            // The string goes after the binder, and the remote side reads them in the same order,
            // so swapping these writes would garble the call.
            data.writeString(assetName);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            Log.w("Ads", "Could not call remote method.", e);
        } finally {
            // These are recycled in finally, so the pooled parcels are returned even after a
            // failure.
            reply.recycle();
            data.recycle();
        }
    }
}
