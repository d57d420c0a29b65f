/*
 * Binder interface for media content; every call may fail with RemoteException when crossing
 * processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface MediaContent extends IInterface {
    float getDuration() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    void setMediaView(MediaView media) throws RemoteException;

    float getAspectRatio() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    ImageWrapper getMainImage() throws RemoteException;

    void setMainImage(ImageWrapper imageWrapper) throws RemoteException;
}
