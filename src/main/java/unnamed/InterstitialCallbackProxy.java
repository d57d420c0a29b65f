/*
 * Binder client proxy that forwards interstitial callback calls to a remote object under the given
 * interface descriptor. onAdLoaded uses transaction code 2, and sendErrorMessage uses code 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InterstitialCallbackProxy extends RemoteProxy implements InterstitialCallback {
   public InterstitialCallbackProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
   }

   @Override
   public final void onAdLoaded() throws RemoteException {
      transactVoid(2, obtainData());
   }

   @Override
   public final void sendErrorMessage(String message) throws RemoteException {
      // Transaction 3 carries a single string argument, while transaction 2 carries none.
      Parcel data = obtainData();
      data.writeString(message);
      transactVoid(3, data);
   }
}
