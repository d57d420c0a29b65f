/*
 * Adapter that shows Country items as rows of square buttons, each adapter position being one row
 * of up to columnCount buttons. columnCount is fixed in the constructor as the number of 96dp
 * cells that fit across the screen, and getCount divides the item count by it, rounding up.
 * getView builds or reuses a RelativeLayout row, gives the row's slice of regions to its buttons
 * and hides leftover ones, with equal padding on both sides to center the row. getCount reports 0
 * until regions is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import java.util.List;

public class RegionGridAdapter extends BaseAdapter implements ListAdapter {
    public List<Country> regions = null;
    public Context context = null;
    public int columnCount;

    public RegionGridAdapter(Context context) {
        this.context = context;
        
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080px wide at 480dpi makes dpToPx(96) 288, and floor(1080 / 288 = 3.75) gives
        // 3 columns.
        columnCount = (int) Math.floor((float) metrics.widthPixels / (float) dpToPx(96));
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 is the dp-to-pixel factor and the cast truncates; 86dp at 480dpi gives
        // 258px.
        return (int) (displayMetrics.densityDpi / 160.0F * dp);
    }

    @Override
    public int getCount() {
        if (regions != null) {
            double input = regions.size();
            // Rows are counted, not items: 10 regions in 3 columns give ceil(3.33) = 4 rows.
            return (int) Math.ceil((input / columnCount));
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // position here is a flat index into regions, not a row; out-of-range indexes return null.
        if (regions != null && regions.size() > position) {
            return regions.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RelativeLayout container;
        int itemCount;
        
        // Flat index of the row's first item: row 2 with 3 columns starts at item 6.
        itemCount = position * columnCount;

        // Items left from that index, capped at a full row: 10 regions in 3 columns leave 10 - 9 =
        // 1 button on row 3.
        int itemsCount = regions.size() - itemCount;
        if (itemsCount > columnCount) {
            itemsCount = columnCount;
        }

        Resources r = context.getResources();
        float screenWidth = r.getDisplayMetrics().widthPixels;
        // Half the width left after the buttons: 1080 - 288 * 3 = 216, so each side gets 108px.
        int leftPadding = (int) ((screenWidth - dpToPx(96) * columnCount) / 2.0F);
        
        // A new row gets buttons only for the items it holds. A recycled row reuses its children
        // by index, adds any missing ones and shows any hidden ones again.
        if (convertView == null) {
            container = new RelativeLayout(this.context);
            // Each row is as wide as the list and 86dp tall, the same height as a button.
            ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(parent.getMeasuredWidth(),
                    dpToPx(86));
            container.setLayoutParams(layoutParams);

            for (int i = 0; i < itemsCount; i++) {
                final Country region = (Country) getItem(itemCount + i);
                RegionButton button = addButton(container, i, leftPadding);
                button.setRegion(region);
            }
        } else {
            container = (RelativeLayout) convertView;
            for (int i = 0; i < itemsCount; i++) {
                final Country region = (Country) getItem(itemCount + i);
                RegionButton button = (RegionButton) container.getChildAt(i);
                if (button == null) {
                    button = addButton(container, i, leftPadding);
                }
                if (button.getVisibility() == View.INVISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }
                button.setRegion(region);
            }
        }

        // Buttons past itemsCount, such as the two spare ones on a one-item last row, lose their
        // region and become invisible but keep their slot, so a later reuse can show them again.
        for (int i = itemsCount; i < container.getChildCount(); i++) {
            RegionButton button = (RegionButton) container.getChildAt(i);
            if (button != null) {
                button.setRegion(null);
                button.setVisibility(View.INVISIBLE);
            }
        }
       
        return container;
    }

    /** Adds the button of column i to the row, 86dp square, in a 96dp grid after leftPadding. */
    private RegionButton addButton(RelativeLayout container, int i, int leftPadding) {
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(dpToPx(86),
                dpToPx(86));
        RegionButton button = new RegionButton(this.context);
        button.setGravity(Gravity.TOP | Gravity.LEFT);
        // Column i starts 96dp * i past the padding, leaving 10dp between the 86dp buttons; column
        // 2 starts at 192dp plus the padding.
        btnLayoutParams.leftMargin = dpToPx(96) * i + leftPadding;
        button.setLayoutParams(btnLayoutParams);
        container.addView(button);
        return button;
    }
}
