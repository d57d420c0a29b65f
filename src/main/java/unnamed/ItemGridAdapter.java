/*
 * Lays out Recording items as rows of columns cells for a list view. getCount reports rows, not
 * items, and getView fills row i from the flat item range starting at i * columns. Each row is a
 * RelativeLayout whose RecordingView children are placed 270dp apart; recycled rows keep their
 * children, and unused cells are hidden. Long presses on cells come back to onLongClick here.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import java.util.List;

public class ItemGridAdapter extends BaseAdapter implements ListAdapter, LongClickHandler {
    public int columns;
    public Context context = null;
    public List<Recording> items = null;
    public LongClickHandler listener = null;

    public ItemGridAdapter(Context context) {
        this.context = context;
        // How many 270dp cells fit across the screen, rounded down. Example: 1440px at 320dpi,
        // where 270dp is 540px, gives 2 columns.
        this.columns = (int) Math.floor(((float) context.getResources().getDisplayMetrics().widthPixels) / ((float) dpToPx(270)));
    }

    public int dpToPx(int i) {
        // Scales by densityDpi / 160 and truncates; at 480dpi, 90dp becomes 270px.
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * i);
    }

    @Override
    public void onItemClick(View view, Object obj) {
        if (listener != null) {
            listener.onItemClick(view, obj);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes every long press, so no further long-press handling runs.
        return true;
    }

    @Override
    public int getCount() {
        if (items != null) {
            // Rows needed, rounded up: 7 items in 3 columns gives 3 rows.
            return (int) Math.ceil(((double) items.size()) / ((double) columns));
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Indexes the flat item list; getView passes flat indices (i2 + i3), not row numbers.
        if (items == null || items.size() <= i) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        RelativeLayout relativeLayout;
        // i2 is the row's first item index. size is how many cells this row fills, capped at
        // columns; for 7 items in 3 columns, row 2 starts at 6 and has size 1.
        int i2 = i * columns;
        int size = items.size() - i2;
        if (size > columns) {
            size = columns;
        }
        if (view == null) {
            RelativeLayout relativeLayout2 = new RelativeLayout(context);
            // A new row spans the parent's measured width and is 90dp high.
            relativeLayout2.setLayoutParams(new AbsListView.LayoutParams(viewGroup.getMeasuredWidth(), dpToPx(90)));
            relativeLayout2.setOnCreateContextMenuListener((View.OnCreateContextMenuListener) null);
            relativeLayout = relativeLayout2;
        } else {
            relativeLayout = (RelativeLayout) view;
        }
        int i3 = 0;
        while (i3 < size) {
            Recording recording = (Recording) getItem(i2 + i3);
            RecordingView rv = null;
            // Creates a cell when the row is new or the recycled row never had this slot, such as
            // a row first built as a shorter last row.
            if (view == null || relativeLayout.getChildAt(i3) == null) {
                rv = new RecordingView(context);
                rv.setOnLongClickListener(this);
                rv.setGravity(Gravity.TOP | Gravity.LEFT);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(260), dpToPx(90));
                // Cells are 260dp wide at a 270dp pitch, which leaves a 10dp gap between them.
                layoutParams.leftMargin = dpToPx(270) * i3;
                rv.setLayoutParams(layoutParams);
                relativeLayout.addView(rv);
            } else {
                rv = (RecordingView) relativeLayout.getChildAt(i3);
                // Shows a cell again that an earlier, shorter binding had hidden.
                if (!(rv == null || rv.getVisibility() != View.INVISIBLE || rv == null)) {
                    rv.setVisibility(View.VISIBLE);
                }
            }
            if (rv != null) {
                rv.setRecording(recording);
            }
            i3++;
        }
        // Spare cells are cleared and hidden rather than removed, so a later, fuller row can reuse
        // them.
        for (int i4 = size; i4 < relativeLayout.getChildCount(); i4++) {
            RecordingView rv2 = (RecordingView) relativeLayout.getChildAt(i4);
            if (rv2 != null) {
                rv2.setRecording(null);
                rv2.setVisibility(View.INVISIBLE);
            }
        }
        return relativeLayout;
    }
}
