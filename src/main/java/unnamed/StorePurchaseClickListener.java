/*
 * A click listener tied to one ActivityStoreItemDetail; every click, on whatever view, starts a
 * purchase for that detail.
 */
package unnamed;

import android.view.View;

import com.quasato.RADYO.ActivityStoreItemDetail;

public class StorePurchaseClickListener implements View.OnClickListener {
    public final ActivityStoreItemDetail detail;

    public StorePurchaseClickListener(ActivityStoreItemDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // The same code as ActivityStoreItemDetail.startPurchase.
        ActivityStoreItemDetail.startPurchase(detail);
    }
}
