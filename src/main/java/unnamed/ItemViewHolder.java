/*
 * Builds one store item button view and fills it from a StoreItem. The constructor inflates the
 * layout, looks up the image and description views and adds a press-scale effect, while bind
 * chooses a description text from the item's SKU and its purchase state. The last bound item is
 * kept, so binding the same object again does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasato.RADYO.R;

public class ItemViewHolder {
    public ViewGroup root = null;
    public ImageView imageView = null;
    public TextView descriptionView = null;

    public StoreItem item = null;

    public ItemViewHolder(final Context context, final ViewGroup viewGroup) {
        super();
        // attachToRoot is false, so the caller adds root to a parent itself.
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rdy_storeitem_button, viewGroup, false);
        imageView = (ImageView) root.findViewById(R.id.imageView);
        descriptionView = (TextView) root.findViewById(R.id.textViewDesc);

        root.setClickable(true);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final View mv = ItemViewHolder.this.root;
                // Down shrinks the button to 96 percent; up or cancel restores full size.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mv.setScaleX(0.96f);
                        mv.setScaleY(0.96f);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mv.setScaleX(1f);
                        mv.setScaleY(1f);
                        break;
                    default:
                }

                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    public void bind(StoreItem newItem) {
        // Compared by reference, so a different object with equal fields is still rebound.
        if (newItem == item)
            return;

        item = newItem;

        String sd = null; // SubDescription

        String purchaseItemString = PurchaseChecker.getApprovedPurchaseJson(newItem.sku);    // SKU

        // An approved purchase of the item's own SKU takes precedence over every product-specific
        // text.
        if (purchaseItemString != null)
            sd = AppInfo.getText("StoreDetailOwned");

        else if (newItem.sku.equals("com.example.radyo.inapp.premium")) {
            sd = AppInfo.getText("StoreDetailProductPremiumInfinityDesc");

        } else if (item.sku.equals("com.example.radyo.inapp.premium_1")) {
            // For this SKU, an approved purchase of the SKU checked in the previous branch also
            // counts as owned.
            purchaseItemString = PurchaseChecker.getApprovedPurchaseJson("com.example.radyo.inapp.premium");
            if (purchaseItemString != null)
                sd = AppInfo.getText("StoreDetailOwned");
            else
                sd = AppInfo.getText("StoreDetailProductPremium1Desc");
        } else if (newItem.sku.equals("LocalGiftCardCode")) {
            sd = AppInfo.getText("StoreDetailFunctionHaveGiftTitle");
        } else if (newItem.sku.equals("com.example.radyo.inapp.goldennote")) {
            sd = AppInfo.getText("StoreDetailProductGoldenNoteDesc");
        } else sd = "Unknown Desc";

        if (sd != null)
            descriptionView.setText(sd);

        // A non-positive id leaves the current image in place, which may come from an earlier
        // bound item.
        if (newItem.iconResId > 0)
            imageView.setImageResource(newItem.iconResId);
    }

}
