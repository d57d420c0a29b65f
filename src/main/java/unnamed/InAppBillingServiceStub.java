/*
 * Converts an IBinder into an InAppBillingService: null stays null, a same-process implementation
 * is returned directly via queryLocalInterface, and any other binder is wrapped in a
 * BillingServiceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppBillingServiceStub extends BinderStub2 implements InAppBillingService {
    public static InAppBillingService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        if (iInterface instanceof InAppBillingService) {
            return (InAppBillingService) iInterface;
        }
        return new BillingServiceProxy(iBinder);
    }
}
