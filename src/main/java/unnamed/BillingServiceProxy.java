/*
 * Client-side binder proxy for the billing service descriptor: each method writes its arguments
 * into a fresh data parcel, runs one transaction by code through transactAndReply, then reads the
 * reply and recycles it before returning. The write order in each method has to match the order
 * the remote end reads, so reordering, dropping or adding a write breaks that call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class BillingServiceProxy extends RemoteProxy implements InAppBillingService {

public BillingServiceProxy(IBinder iBinder) {
super(iBinder, "com.android.vending.billing.IInAppBillingService");
}

@Override
public final int isBillingSupported(int i, String str, String str2) throws RemoteException {
Parcel data = obtainData();
data.writeInt(i);
data.writeString(str);
data.writeString(str2);
Parcel reply = transactAndReply(1, data);
// The int is copied out first because recycle releases the reply parcel, which must not be read
// afterwards.
int readInt = reply.readInt();
reply.recycle();
return readInt;
}

@Override
public final Bundle getBuyIntent(int i, String str, String str2, String str3, String str4) throws RemoteException {
Parcel data = obtainData();
data.writeInt(3);
data.writeString(str);
data.writeString(str2);
data.writeString(str3);
data.writeString(null);
Parcel reply = transactAndReply(3, data);
// readTyped rebuilds the Bundle through Bundle.CREATOR; the result is held in a local before the
// reply is recycled.
Bundle bundle = ParcelHelper.readTyped(reply, Bundle.CREATOR);
reply.recycle();
return bundle;
}

@Override
public final Bundle getPurchases(int i, String str, String str2, String str3, Bundle bundle) throws RemoteException {
Parcel data = obtainData();
data.writeInt(6);
data.writeString(str);
data.writeString(str2);
data.writeString(str3);
// The optional Bundle goes after the three strings, in the position the remote end reads it.
ParcelHelper.writeTyped(data, bundle);
Parcel reply = transactAndReply(9, data);
Bundle bundle2 = ParcelHelper.readTyped(reply, Bundle.CREATOR);
reply.recycle();
return bundle2;
}

@Override
public final Bundle getBuyIntentExtra(int i, String str, String str2, String str3, String str4, Bundle bundle) throws RemoteException {
Parcel data = obtainData();
data.writeInt(i);
data.writeString(str);
data.writeString(str2);
data.writeString(str3);
data.writeString(str4);
ParcelHelper.writeTyped(data, bundle);
Parcel reply = transactAndReply(8, data);
Bundle bundle2 = ParcelHelper.readTyped(reply, Bundle.CREATOR);
reply.recycle();
return bundle2;
}

@Override
public final Bundle getConsumeExtra(int i, String str, String str2, Bundle bundle) throws RemoteException {
Parcel data = obtainData();
data.writeInt(9);
data.writeString(str);
data.writeString(str2);
ParcelHelper.writeTyped(data, bundle);
Parcel reply = transactAndReply(902, data);
Bundle bundle2 = ParcelHelper.readTyped(reply, Bundle.CREATOR);
reply.recycle();
return bundle2;
}

@Override
public final Bundle getSkuDetails(int i, String str, List<String> list, String str2, String str3, String str4) throws RemoteException {
Parcel data = obtainData();
data.writeInt(5);
data.writeString(str);
// The id list is written as a string list between the leading string and the trailing ones.
data.writeStringList(list);
data.writeString(str2);
data.writeString(str3);
data.writeString(null);
Parcel reply = transactAndReply(7, data);
Bundle bundle = ParcelHelper.readTyped(reply, Bundle.CREATOR);
reply.recycle();
return bundle;
}

@Override
public final Bundle consumePurchase(int i, String str, String str2, Bundle bundle) throws RemoteException {
Parcel data = obtainData();
data.writeInt(3);
data.writeString(str);
data.writeString(str2);
ParcelHelper.writeTyped(data, bundle);
Parcel reply = transactAndReply(2, data);
Bundle bundle2 = ParcelHelper.readTyped(reply, Bundle.CREATOR);
reply.recycle();
return bundle2;
}

@Override
public final Bundle getPurchaseHistoryExtra(int i, String str, String str2, Bundle bundle, Bundle bundle2) throws RemoteException {
Parcel data = obtainData();
data.writeInt(10);
data.writeString(str);
data.writeString(str2);
ParcelHelper.writeTyped(data, bundle);
// The two bundles are written in argument order, so swapping the arguments swaps them on the
// remote side.
ParcelHelper.writeTyped(data, bundle2);
Parcel reply = transactAndReply(901, data);
Bundle bundle3 = ParcelHelper.readTyped(reply, Bundle.CREATOR);
reply.recycle();
return bundle3;
}
}
