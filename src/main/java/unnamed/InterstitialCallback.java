package unnamed;

import android.os.RemoteException;

/** The interstitial callback of a bidding adapter, called across a binder. */
public interface InterstitialCallback {
    /**
     * Both calls cross a binder and can throw RemoteException if the other side has died.
     */
    void onAdLoaded() throws RemoteException;

    void sendErrorMessage(String message) throws RemoteException;
}
