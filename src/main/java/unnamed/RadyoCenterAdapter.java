/*
 * Flattens the now-playing blocks in items into one row list. Each block's data.data array adds
 * its object entries, in block order, and every row shows one entry in a RadyoCenterItemView
 * wrapped in a FrameLayout. Nothing is cached between calls: getCount, getItem and getView each
 * rebuild the flat list from items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The center's list: items are the now-playing blocks NowPlayingManager keeps
 * ({"key","title","data":{"data":[entry...]}}); each entry of them is one row (RadyoCenterItemView
 * in a container).
 */
public class RadyoCenterAdapter extends BaseAdapter {
    public Context context;
    public LongClickHandler itemHandler;
    public ArrayList<JSONObject> items;

    public RadyoCenterAdapter(Context context) {
        this.context = context;
    }

    /** The entries of all blocks, in order. */
    public ArrayList<JSONObject> entries() {
        ArrayList<JSONObject> out = new ArrayList<>();
        // A null items gives an empty list, so getCount is 0 until blocks are set.
        if (items == null)
            return out;
        for (JSONObject block : items) {
            JSONObject data = block.optJSONObject("data");
            JSONArray arr = data == null ? null : data.optJSONArray("data");
            // A block adds no rows when it lacks a data object or a data array. Array members that
            // are not objects are skipped as well. For example, blocks with 2 and 3 entries give 5
            // rows, and position 3 is the second entry of the second block.
            if (arr == null)
                continue;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject entry = arr.optJSONObject(i);
                if (entry != null)
                    out.add(entry);
            }
        }
        return out;
    }

    @Override
    public int getCount() {
        return entries().size();
    }

    @Override
    public Object getItem(int position) {
        return entries().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the flat list, so it shifts whenever an earlier block gains or
        // loses entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a FrameLayout. Its first child is then cast to
        // the RadyoCenterItemView that the new-view branch adds.
        FrameLayout container = convertView instanceof FrameLayout ? (FrameLayout) convertView : null;
        RadyoCenterItemView item;
        if (container == null) {
            container = new FrameLayout(parent.getContext());
            item = new RadyoCenterItemView(parent.getContext());
            container.addView(item);
        } else {
            item = (RadyoCenterItemView) container.getChildAt(0);
        }
        // Each bind rebuilds entries() and walks every block again to reach the one row needed.
        item.setData(entries().get(position));
        return container;
    }
}
