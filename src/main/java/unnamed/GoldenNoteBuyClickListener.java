package unnamed;

import android.view.View;

import com.quasato.RADYO.ActivityStoreItemDetail;

/** Buy button of the golden note: the store purchase of ActivityStoreItemDetail. */
public class GoldenNoteBuyClickListener implements View.OnClickListener {
    public final ActivityStoreItemDetail detail;

    public GoldenNoteBuyClickListener(ActivityStoreItemDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Buys for the detail screen given at construction; the clicked view is ignored.
        ActivityStoreItemDetail.startPurchase(detail);
    }
}
