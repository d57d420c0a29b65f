package unnamed;

import android.os.RemoteException;

import java.util.List;

/** A native app-install ad, possibly in another process. */
public interface AppInstallAdSource {
    /**
     * Every getter can throw RemoteException because the ad may sit in another process.
     */
    List getImages() throws RemoteException;

    NativeImage getIcon() throws RemoteException;

    Object getAttribution() throws RemoteException;

    Object getVideoController() throws RemoteException;

    double getStarRating() throws RemoteException;
}
