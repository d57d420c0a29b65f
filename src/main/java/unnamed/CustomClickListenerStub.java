/*
 * Binder stub for the custom-click listener interface. asInterface turns an IBinder into a
 * CustomClickListener, and dispatchTransaction decodes incoming calls and forwards them to
 * onCustomClick. Both steps prefer a same-process object from queryLocalInterface and otherwise
 * fall back to a proxy that marshals calls across the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomClickListenerStub extends BinderStub implements CustomClickListener {
    public CustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    /**
     * Returns null for a null binder, and returns the local implementation directly when the
     * binder lives in this process, so no parcel round trip is made.
     */
    public static CustomClickListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        if (queryLocalInterface instanceof CustomClickListener) {
            return (CustomClickListener) queryLocalInterface;
        }
        return new CustomClickListenerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) {
        // Transaction code 1 is the only one handled; any other code returns false so the caller
        // can treat it as unknown.
        if (n == 1) {
            NativeCustomTemplateAd nativeCustomTemplateAd;

            // Reads the template-ad binder first and the string second, so the sender must write
            // them in that order.
            IBinder iBinder = parcel.readStrongBinder();
            if (iBinder == null) {
                nativeCustomTemplateAd = null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                if (iInterface instanceof NativeCustomTemplateAd) {
                    nativeCustomTemplateAd = (NativeCustomTemplateAd) iInterface;
                } else {
                    nativeCustomTemplateAd = new NativeCustomTemplateAdProxy(iBinder);
                }
            }

            onCustomClick(nativeCustomTemplateAd, parcel.readString());
            // Writes the no-exception header into the reply so the caller's read of the reply
            // succeeds.
            parcel2.writeNoException();

            return true;
        }
        return false;
    }
}
