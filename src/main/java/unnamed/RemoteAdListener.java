/*
 * Callbacks reporting an ad's lifecycle, loaded, failed with an error code, opened, clicked,
 * impression, left application and closed, to a listener whose calls may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

/** The publisher's ad listener, possibly in another process. */
public interface RemoteAdListener {
    void onAdClosed() throws RemoteException;

    void onAdFailedToLoad(int errorCode) throws RemoteException;

    void onAdLeftApplication() throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdImpression() throws RemoteException;
}
