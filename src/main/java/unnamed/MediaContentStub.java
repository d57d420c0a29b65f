/*
 * Server side of the media-content binder interface. Each transaction is decoded by its call code,
 * the matching abstract MediaContent method is run, and the result is written into the reply
 * parcel. asInterface covers the client side: it returns the local object when the binder lives in
 * this process and otherwise wraps the binder in a MediaContentProxy. Setters read their argument
 * binder from the request parcel, and getters write their value after the no-exception marker.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediaContentStub extends BinderStub implements MediaContent {
    public MediaContentStub() {
        super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    public static MediaContent asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        }
        IInterface queryLocalInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
        // queryLocalInterface finds an object only when the binder was attached in this process
        // under this descriptor, so calls within the process skip parceling altogether.
        if (queryLocalInterface instanceof MediaContent) {
            return (MediaContent) queryLocalInterface;
        }
        return new MediaContentProxy(obj);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // In every handled case, writeNoException comes before any result, because the caller
        // reads that marker first. Code 1 has no case, so it ends up in default like any unknown
        // code.
        switch (i) {
            case 2:
                float aspectRatio = getAspectRatio();
                parcel2.writeNoException();
                parcel2.writeFloat(aspectRatio);
                return true;
            case 3:
                setMainImage(ImageWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 4:
                ImageWrapper imageWrapper = getMainImage();
                parcel2.writeNoException();
                ParcelUtils.writeStrongBinder(parcel2, imageWrapper);
                return true;
            case 5:
                float duration = getDuration();
                parcel2.writeNoException();
                parcel2.writeFloat(duration);
                return true;
            case 6:
                float currentTime = getCurrentTime();
                parcel2.writeNoException();
                parcel2.writeFloat(currentTime);
                return true;
            case 7:
                VideoController videoController = getVideoController();
                parcel2.writeNoException();
                ParcelUtils.writeStrongBinder(parcel2, videoController);
                return true;
            case 8:
                boolean hasVideoContent = hasVideoContent();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, hasVideoContent);
                return true;
            case 9:
                IBinder readStrongBinder = parcel.readStrongBinder();
                MediaView mediaView;
                // A null binder in the request is passed on as a null view instead of being
                // wrapped.
                if (readStrongBinder == null) {
                    mediaView = null;
                } else {
                    // The listener binder is resolved under its own descriptor, the same way
                    // asInterface resolves this one: the local object if present, otherwise a
                    // MediaViewProxy.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    if (queryLocalInterface instanceof MediaView) {
                        mediaView = (MediaView) queryLocalInterface;
                    } else {
                        mediaView = new MediaViewProxy(readStrongBinder);
                    }
                }
                setMediaView(mediaView);
                parcel2.writeNoException();
                return true;
            // Returning false tells the caller that the code is not handled by this interface.
            default:
                return false;
        }
    }
}
