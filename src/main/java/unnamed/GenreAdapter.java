package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasato.RADYO.ActivityStations;
import com.quasato.RADYO.RadioStationManager;

import java.util.ArrayList;

/**
 * The genres of a country. As the list of ActivityRegionGenres (built with a context only) a row
 * opens that genre's stations in ActivityStations ("genre" extra; ids below 1 mean all stations),
 * and the auto-scan row (id -2) plays the country's stations in scan mode. With a row layout it is
 * a plain spinner adapter (the custom-station form).
 */
public class GenreAdapter extends ArrayAdapter<GenreItem> {
    /**
     * The adapter's own list; getCount, getItem and getPosition are overridden to read it in place
     * of super's list.
     */
    public ArrayList<GenreItem> items = new ArrayList<>();
    public final boolean opensStations;

    public GenreAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        opensStations = true;
    }

    public GenreAdapter(Context context, int layout) {
        super(context, layout);
        opensStations = false;
    }

    @Override
    public void add(GenreItem item) {
        items.add(item);
        // Each added row redraws the list at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items is public and can be replaced, even with null, so the count guards against that.
        return items == null ? 0 : items.size();
    }

    @Override
    public GenreItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getPosition(GenreItem item) {
        return items.indexOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!opensStations) {
            // super.getView calls the overridden getItem and shows its toString, so the row layout
            // must be a TextView.
            return super.getView(position, convertView, parent);
        }
        final GenreItem item = getItem(position);
        // A recycled row is reused as it is, so it must be the TextView inflated here.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView text = (TextView) view;
        text.setText(item == null || item.title == null ? "" : item.title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The listener is set again on every bind, so a recycled row acts on its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                // -2 is the auto-scan row: it turns scan mode on instead of opening a station
                // list.
                if (item.id == -2) {
                    RadioStationManager.getInstance().setScanMode(true);
                    return;
                }
                Intent intent = new Intent(getContext(), ActivityStations.class);
                // Ids below 1 make ActivityStations show all stations.
                intent.putExtra("genre", item.id);
                getContext().startActivity(intent);
            }
        });
        return view;
    }
}
