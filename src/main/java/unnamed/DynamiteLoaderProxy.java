/*
 * Client-side binder proxy for the IDynamiteLoaderV2 interface. Each method writes its arguments
 * into a parcel from obtainParcel, sends it with transact under a method code, and reads an
 * ImageWrapper from the reply. Both calls use the same argument layout and differ only in the
 * transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends RemoteProxy implements DynamiteLoader2 {

    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final ImageWrapper createModule(ImageWrapper imageWrapper, String str, int i, ImageWrapper imageWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeBinder(parcel, imageWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelWriter.writeBinder(parcel, imageWrapper2);
        // Transaction code 3; the remote side must read binder, string, int, binder in exactly
        // this order.
        return CommonUtils.readImageWrapper(transact(3, parcel));
    }

    @Override
    public final ImageWrapper createModuleVersion(ImageWrapper imageWrapper, String str, int i, ImageWrapper imageWrapper2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeBinder(parcel, imageWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelWriter.writeBinder(parcel, imageWrapper2);
        // Uses transaction code 2 with the same argument layout as createModule.
        return CommonUtils.readImageWrapper(transact(2, parcel));
    }
}
