/*
 * Client-side proxy that forwards each MediaContent call over a binder to the remote IMediaContent
 * implementation. Each call builds a parcel that starts with the interface token and sends it
 * under a fixed transaction code. Getters then read a typed reply, and setters send a binder and
 * expect no data back. The transaction codes and the read order must match the remote side
 * exactly.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaContentProxy extends RemoteProxy implements MediaContent {

    public MediaContentProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final float getDuration() throws RemoteException {
        // The float is read before the reply parcel is recycled; once recycled, the parcel must
        // not be read.
        Parcel parcel = transactAndReadException(5, obtainAndWriteInterfaceToken());
        float duration = parcel.readFloat();
        parcel.recycle();
        return duration;
    }

    @Override
    public final boolean hasVideoContent() throws RemoteException {
        Parcel parcel = transactAndReadException(8, obtainAndWriteInterfaceToken());
        // The boolean is decoded through ParcelUtils rather than read directly from the parcel.
        boolean hasVideoContent = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return hasVideoContent;
    }

    @Override
    public final void setMediaView(MediaView mediaView) throws RemoteException {
        // Setters write the object as a strong binder after the token and expect only the
        // exception status in reply.
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongBinder(parcel, mediaView);
        transactAndReadExceptionReturnVoid(9, parcel);
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        Parcel parcel = transactAndReadException(6, obtainAndWriteInterfaceToken());
        float currentTime = parcel.readFloat();
        parcel.recycle();
        return currentTime;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        Parcel parcel = transactAndReadException(7, obtainAndWriteInterfaceToken());
        // The returned binder is wrapped through VideoControllerStub.asInterface to get a usable
        // VideoController.
        VideoController videoController = VideoControllerStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override
    public final ImageWrapper getMainImage() throws RemoteException {
        // Parsing the reply parcel is left to CommonUtils.readImageWrapper, so no recycle call
        // happens in this method.
        return CommonUtils.readImageWrapper(transactAndReadException(4, obtainAndWriteInterfaceToken()));
    }

    @Override
    public final float getAspectRatio() throws RemoteException {
        Parcel parcel = transactAndReadException(2, obtainAndWriteInterfaceToken());
        float aspectRatio = parcel.readFloat();
        parcel.recycle();
        return aspectRatio;
    }

    @Override
    public final void setMainImage(ImageWrapper imageWrapper) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongBinder(parcel, imageWrapper);
        transactAndReadExceptionReturnVoid(3, parcel);
    }
}
