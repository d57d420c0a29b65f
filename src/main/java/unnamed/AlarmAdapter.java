/*
 * Shows alarms, one AlarmButtonView per row, reusing recycled AlarmButtonViews. Rows read the
 * public items list. A tap passes the row view to listener via onItemClick; a long press is
 * consumed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The alarm list: one AlarmButtonView a row; a tap or long press on a row goes to listener. */
public class AlarmAdapter extends BaseAdapter implements LongClickHandler {
    public final Context context;
    public ArrayList<AlarmScheduler> items = null;
    public LongClickHandler listener = null;

    public AlarmAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null items list counts as empty, so no rows show until a list is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end, e.g. position 3 with 3 items, so setAlarm can receive null.
        return items == null || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlarmButtonView row;
        // Only rows this adapter created are reused; their click and long-click listeners were
        // attached at creation, so a reused row keeps them.
        if (convertView instanceof AlarmButtonView) {
            row = (AlarmButtonView) convertView;
        } else {
            row = new AlarmButtonView(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOnLongClickListener(this);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, row);
                }
            });
        }
        row.setAlarm((AlarmScheduler) getItem(position));
        return row;
    }

    @Override
    public void onItemClick(View view, Object item) {
        if (listener != null)
            listener.onItemClick(view, item);
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
