/*
 * Inflates the store functions section and adds one store item, keyed LocalGiftCardCode with the
 * store_gift icon, to its content view. Tapping that item opens ActivityStoreRedeem.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasato.RADYO.ActivityStoreRedeem;
import com.quasato.RADYO.R;

public class StoreFunctionsFragment extends BaseFragment
{
    public ViewGroup contentView = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.section_store_functions, container, false);
        contentView = (ViewGroup) root.findViewById(R.id.contentView);
        
        StoreItem giftCodeItem = new StoreItem("LocalGiftCardCode");
        giftCodeItem.iconResId = R.drawable.store_gift;

        ItemViewHolder itemView = new ItemViewHolder(getContext(), contentView);

        itemView.bind(giftCodeItem);
        contentView.addView(itemView.root);

        final View.OnClickListener redeemClick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The intent is built from the app-wide context held by AppHolder rather than the
                // fragment's, and is started through the fragment's startActivity.
                final Intent intent = new Intent(AppHolder.instance.context, ActivityStoreRedeem.class);
                
                startActivity(intent);
            }
        };
        
        // The listener goes on the item's root view, so the whole row responds to taps.
        itemView.root.setOnClickListener(redeemClick);

        return root;
    }
}
