package unnamed;

import android.view.View;

import com.quasato.RADYO.ActivityStoreItemDetail;
import com.quasato.RADYO.RadyoTrek;

/**
 * Starts a store purchase, connecting to the store first when it isn't ready.
 */
public class StorePurchaseClickListener implements View.OnClickListener {
    public final ActivityStoreItemDetail detail;

    public StorePurchaseClickListener(ActivityStoreItemDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isNetworkAvailable()) {
            ActivityStoreItemDetail.handleNoConnection(detail);

        } else {
            RadyoTrek.trackEvent("store_purchase", "item", detail.storeItem.productId);
            detail.progressDialog.show();
            PurchaseChecker checker = PurchaseChecker.getInstance();
            // When the checker is not ready, the item is saved as pending so that it can be bought
            // after connect() completes.
            if (checker.isReady()) {
                detail.progressDialog.setMessage(AppInfo.getLocalizedString("StorePurchaseInProgress"));
                checker.purchase(detail.storeItem.productId, detail);
            } else {
                detail.progressDialog.setMessage(AppInfo.getLocalizedString("StoreConnecting"));
                detail.purchasePending = true;
                detail.pendingItem = detail.storeItem;
                checker.connect();
            }
        }
    }
}
