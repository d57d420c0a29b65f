/*
 * Client-side binder proxy for the native ad view delegate interface. Each method obtains a parcel
 * from the base class, writes its arguments in a fixed order and sends it with a method-specific
 * transaction code. The codes and argument orders must match what the remote side reads. Only
 * getAssetView reads a returned value.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdViewDelegateProxy extends RemoteProxy implements NativeAdViewDelegate {
    public NativeAdViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override
    public final void setNativeAd(ImageWrapper imageWrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Sends the wrapper as a strong binder, so the remote side receives a live object
        // reference rather than a copy.
        ParcelUtils.writeStrongBinder(parcel, imageWrapper);
        transact(3, parcel);
    }

    @Override
    public final void setMediaContent(MediaContent mediaContent) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongBinder(parcel, mediaContent);
        transact(8, parcel);
    }

    @Override
    public final void registerAdView(ImageWrapper imageWrapper, int n) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongBinder(parcel, imageWrapper);
        // Code 5 carries the wrapper followed by the int, and the receiver must read them in that
        // order.
        parcel.writeInt(n);
        transact(5, parcel);
    }

    @Override
    public final void setDelegateView(ImageWrapper imageWrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongBinder(parcel, imageWrapper);
        transact(9, parcel);
    }

    @Override
    public final void setMediaView(ImageWrapper imageWrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongBinder(parcel, imageWrapper);
        transact(7, parcel);
    }

    @Override
    public final void setAssetView(String string, ImageWrapper imageWrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Code 1 writes the string before the binder, which is the reverse of registerAdView's
        // binder-then-int order.
        parcel.writeString(string);
        ParcelUtils.writeStrongBinder(parcel, imageWrapper);
        transact(1, parcel);
    }

    @Override
    public final void destroy() throws RemoteException {
        Parcel parcel = obtainParcel();
        // Code 4 sends a parcel with no arguments.
        transact(4, parcel);
    }

    @Override
    public final ImageWrapper getAssetView(String string) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(string);
        // Code 2 is the one call here that reads a reply, turning the returned binder into an
        // ImageWrapper.
        return CommonUtils.readImageWrapper(transactAndReadException(2, parcel));
    }

    @Override
    public final void setClickConfirmingView(ImageWrapper imageWrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeStrongBinder(parcel, imageWrapper);
        transact(6, parcel);
    }
}
