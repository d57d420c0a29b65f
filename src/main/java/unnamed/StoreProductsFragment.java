package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.quasato.RADYO.ActivityStoreItemDetail;
import com.quasato.RADYO.MainActivity;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RDYWatchAdsButton;

/**
 * The store's products page: premium, premium with notes and the golden note, each opening
 * ActivityStoreItemDetail; a product whose store details are loaded shows the store's price.
 * Below them RDYWatchAdsButton plays the main screen's rewarded video, which earns notes.
 */
public class StoreProductsFragment extends BaseFragment {
    public ViewGroup contentView = null;
    public RDYWatchAdsButton watchAdsButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.section_store_functions, container, false);
        contentView = (ViewGroup) root.findViewById(R.id.contentView);

        // Items appear in the order they are added: premium, premium_1, golden note, then the ads
        // button below them.
        addItem(PurchaseChecker.SKU_PREMIUM, R.drawable.store_premium);
        addItem("com.example.radyo.inapp.premium_1", R.drawable.store_premium);
        addItem(PurchaseChecker.SKU_GOLDENNOTE, R.drawable.store_goldennote);

        // the button inflates its view when the activity's lifecycle reaches created, which it has;
        // setting the click listener makes it clickable again, so a click checks isAvailable
        watchAdsButton = new RDYWatchAdsButton(getActivity(), contentView);
        watchAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity main = RADYOMain.instance.mainActivity;
                // The ad is shown only when the button reports it available and the main activity
                // holds an ad object. That object is used as a RewardedVideoAd.
                if (watchAdsButton.isAvailable() && main != null && main.interstitialAd != null)
                    ((RewardedVideoAd) main.interstitialAd).show();
            }
        });
        // Added after the products, so the button sits below them.
        contentView.addView(watchAdsButton.getView());
        return root;
    }

    private void addItem(String productId, int icon) {
        final StoreItem item = new StoreItem(productId);
        item.iconResId = icon;
        item.imageResId = icon;
        ItemViewHolder holder = new ItemViewHolder(getContext(), contentView);
        holder.bind(item);
        // The price is appended only when store details exist with a non-empty price. Otherwise
        // the subtitle stays as bound.
        SkuDetails details = PurchaseChecker.getInstance().getSkuDetails(productId);
        if (details != null && details.getPrice().length() > 0)
            holder.descriptionView.append("\n" + details.getPrice());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityStoreItemDetail.class);
                // StoreItem is Serializable, which lets it travel in the intent as an extra.
                intent.putExtra("store_item", item);
                startActivity(intent);
            }
        });
        contentView.addView(holder.root);
    }

    @Override
    public String getFragmentName() {
        return "store.products";
    }
}
