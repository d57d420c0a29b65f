/*
 * Receiving side of the content-ad-loaded binder interface: asInterface turns a binder into a
 * listener, and dispatchTransaction unpacks incoming call code 1 into onContentAdLoaded, which
 * subclasses implement.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class ContentAdLoadedListenerStub extends BinderStub implements ContentAdLoadedListener {
    public ContentAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    public static ContentAdLoadedListener asInterface(IBinder iBinder) {
        // A null binder gives a null listener; a binder from the same process returns its local
        // object directly, otherwise calls go through a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        if (queryLocalInterface instanceof ContentAdLoadedListener) {
            return (ContentAdLoadedListener) queryLocalInterface;
        }
        return new ContentAdLoadedListenerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other code returns false, leaving the transaction unhandled here.
        if (i != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        NativeContentAd contentAd;
        if (binder == null) {
            contentAd = null;
        } else {
            IInterface adInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
            contentAd = adInterface instanceof NativeContentAd ? (NativeContentAd) adInterface : new NativeContentAdProxy(binder);
        }
        onContentAdLoaded(contentAd);
        // Written only after the callback returns, so the caller sees success once
        // onContentAdLoaded has finished without throwing.
        parcel2.writeNoException();
        return true;
    }
}
