package unnamed;

import java.io.Serializable;

/**
 * A store product as the store screens show it: its product id (the Play Billing SKU, or
 * "LocalGiftCardCode" for the gift-code function), its title and subtitle texts and its images.
 */
public class StoreItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String productId;
    public final String sku;
    public int iconResId;
    public int imageResId;

    public StoreItem(String productId) {
        this.productId = productId;
        // The SKU is always the product id.
        this.sku = productId;
    }

    /** Text key of the product: the last part of its id (premium, premium_1, goldennote ...). */
    public String key() {
        // For example, "com.example.radyo.inapp.premium_1" gives "premium_1". An id without a dot
        // is returned whole.
        int dot = productId.lastIndexOf('.');
        return dot < 0 ? productId : productId.substring(dot + 1);
    }

    public String getTitle() {
        return AppInfo.getText("StoreItemTitle_" + key());
    }

    public String getSubtitle() {
        return AppInfo.getText("StoreItemSubtitle_" + key());
    }
}
