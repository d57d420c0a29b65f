/*
 * Calls made on a mediation network's adapter. Each one declares RemoteException because the
 * adapter may run in another process. isInitialized and initialize set the adapter up with the
 * context, request, user id, listener and server parameters. loadAd, loadBanner and
 * loadBannerWithParams request an ad; the banner calls also take a size and a listener, and the
 * last one takes extras as well.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzve;
import com.google.android.gms.internal.ads.zzvh;

/** A mediation network's adapter, possibly in another process. */
public interface MediationAdapter {
    boolean isInitialized() throws RemoteException;

    void initialize(ImageWrapper context, zzve request, String userId, MediationListener listener, String serverParameters)
            throws RemoteException;

    void loadAd(zzve request, String serverParameters) throws RemoteException;

    void loadBanner(ImageWrapper context, zzvh size, zzve request, String serverParameters, MediationListener listener)
            throws RemoteException;

    void loadBannerWithParams(ImageWrapper context, zzvh size, zzve request, String serverParameters, String extras,
            MediationListener listener) throws RemoteException;
}
