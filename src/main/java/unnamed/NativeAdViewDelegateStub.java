/*
 * Receives Binder transactions for the native ad view delegate and turns each one into a call on
 * the abstract delegate methods, while asInterface gives callers either the in-process object or a
 * proxy. Each handled transaction reads its arguments from the data parcel in a fixed order, calls
 * the method, and then writes a no-exception marker and any return value to the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NativeAdViewDelegateStub extends BinderStub implements NativeAdViewDelegate {
    public NativeAdViewDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    /**
     * A null binder gives null. A binder from the same process returns its local object directly,
     * and any other binder is wrapped in a proxy that forwards calls.
     */
    public static NativeAdViewDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        if (queryLocalInterface instanceof NativeAdViewDelegate) {
            return (NativeAdViewDelegate) queryLocalInterface;
        }
        return new NativeAdViewDelegateProxy(binder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                setAssetView(data.readString(), ImageWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 2:
                ImageWrapper assetView = getAssetView(data.readString());
                reply.writeNoException();
                // Code 2 is the only code that returns a value: the asset view is written to the
                // reply as a strong binder after the no-exception marker.
                ParcelUtils.writeStrongBinder(reply, assetView);
                return true;
            case 3:
                setNativeAd(ImageWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                destroy();
                reply.writeNoException();
                return true;
            case 5:
                // The binder must be read before the int, in the order the caller wrote them.
                registerAdView(ImageWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                return true;
            case 6:
                setClickConfirmingView(ImageWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 7:
                setMediaView(ImageWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 8: {
                IBinder mediaBinder = data.readStrongBinder();
                MediaContent mediaContent;
                // Media content is resolved the way asInterface resolves binders: null stays null,
                // a local IMediaContent is used as it is, and anything else is wrapped in a proxy.
                if (mediaBinder == null) {
                    mediaContent = null;
                } else {
                    IInterface localInterface = mediaBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                    mediaContent = localInterface instanceof MediaContent ? (MediaContent) localInterface : new MediaContentProxy(mediaBinder);
                }
                setMediaContent(mediaContent);
                reply.writeNoException();
                return true;
            }
            case 9:
                setDelegateView(ImageWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
