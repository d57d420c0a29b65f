/*
 * Builds a centred confirmation screen in code from the launch intent. A Serializable StoreItem,
 * when present, supplies the name and product image; otherwise the gift-card extras do. The badge,
 * renewal flag and day count always come from extras. The screen shows whichever images exist, a
 * formatted title, either the expiry days or a thanks line, and an OK button that closes it.
 */
package com.quasato.RADYO;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.MessageFormat;

import unnamed.AppInfo;
import unnamed.DeviceUtils;
import unnamed.StoreItem;

/**
 * Shown after a store item became the user's: a verified purchase (extra "store_item") or a
 * redeemed gift card (extras productName, requiresRenew, expireDays, imageResBadge,
 * imageResProduct from RedeemCodeTask).
 */
public class ActivityStoreItemPurchased extends RadyoActivity {
    public TextView titleText;
    public TextView detailText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DeviceUtils.dpToPx(24);
        root.setPadding(pad, pad, pad, pad);

        StoreItem item = (StoreItem) intent.getSerializableExtra("store_item");
        String name = item != null ? item.getTitle() : intent.getStringExtra("productName");
        int productImage = item != null ? item.imageResId : intent.getIntExtra("imageResProduct", 0);
        int badge = intent.getIntExtra("imageResBadge", 0);

        // A resource id of 0, the extras' default, means no image, so that view is left out
        // entirely.
        if (productImage > 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(productImage);
            root.addView(image, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(200), DeviceUtils.dpToPx(120)));
        }
        if (badge > 0) {
            ImageView badgeView = new ImageView(this);
            badgeView.setImageResource(badge);
            root.addView(badgeView, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(60), DeviceUtils.dpToPx(60)));
        }

        titleText = new TextView(this);
        titleText.setTextSize(20);
        titleText.setGravity(Gravity.CENTER);
        // The localized title pattern gets the product name as its argument. A missing name
        // becomes an empty string, since MessageFormat would otherwise print the word null.
        titleText.setText(MessageFormat.format(AppInfo.getText("StorePurchasedTitle"), name == null ? "" : name));
        root.addView(titleText);

        detailText = new TextView(this);
        detailText.setGravity(Gravity.CENTER);
        // A renewable item shows its remaining days: expireDays 30 fills the pattern with 30. A
        // missing count shows 0, and MessageFormat groups large numbers by locale, so 1000 may
        // read 1,000.
        if (intent.getBooleanExtra("requiresRenew", false))
            detailText.setText(MessageFormat.format(AppInfo.getText("StorePurchasedExpireDays"), intent.getIntExtra("expireDays", 0)));
        else
            detailText.setText(AppInfo.getText("StorePurchasedThanks"));
        root.addView(detailText);

        Button ok = new Button(this);
        ok.setText(AppInfo.getText("OK"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(ok);

        setContentView(root);
        setTitle(AppInfo.getText("SectionRadyoStore"));
    }
}
