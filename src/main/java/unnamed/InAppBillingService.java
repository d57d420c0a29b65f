/*
 * Declares the calls made across a binder to the billing service; each takes the API version
 * first, then the calling package name, and any call throws RemoteException when the binder call
 * fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the Play Store's in-app billing service (IInAppBillingService). Every call
 * takes the API version first.
 */
public interface InAppBillingService extends IInterface {
    /**
     * Returns an int status code instead of a Bundle.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * continuationToken carries paging between calls, while getPurchaseHistoryExtra takes its
     * continuation as a Bundle.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) throws RemoteException;

    Bundle getBuyIntentExtra(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) throws RemoteException;

    Bundle getConsumeExtra(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    /**
     * skus is a list, so one call asks about several products.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, List<String> skus, String type, String developerPayload, String extra) throws RemoteException;

    Bundle consumePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    Bundle getPurchaseHistoryExtra(int apiVersion, String packageName, String type, Bundle continuation, Bundle extraParams) throws RemoteException;
}
