/*
 * Shows song history entries in a list as rows of fixed-width cells, with as many cells per row as
 * fit across the screen. getCount turns the entry count into a row count, and getView maps a row
 * position to a run of entries, reusing the cells of recycled rows and hiding any spare ones.
 * Tapping a cell looks up that entry's station and starts playing it.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RadioStationManager;

import java.util.List;

public class SongHistoryAdapter extends BaseAdapter implements ListAdapter, LongClickHandler {

    public List<HistoryEntry> history = null;
    public Context context = null;
    public LongClickHandler listener = null;
    public int columns;

    /**
     * Scales dp by densityDpi/160 and truncates the result; for example, at 480 dpi, 270 dp
     * becomes 810 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * (displayMetrics.densityDpi / 160f));
    }

    public SongHistoryAdapter(Context context) {
        this.context = context;

        //measure how many items fits nicely in the screen width
        final float width = context.getResources().getDisplayMetrics().widthPixels;
        // Each slot is 270 dp wide: a 260 dp cell plus a 10 dp gap. A 1920 px wide screen at 480
        // dpi gives floor(1920 / 810) = 2 columns.
        columns = (int) Math.floor(width / dpToPx(270));
    }

    @Override
    public void onItemClick(View v, Object item) {
        if (listener != null) {
            listener.onItemClick(v, item);
        }
    }

    /**
     * Returning true marks every long click on a cell as handled, so nothing else reacts to it.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    @Override
    public int getCount() {
        // Counts rows, not entries: 5 entries in 2 columns give ceil(2.5) = 3 rows, and the last
        // row holds one entry.
        if (history != null) {
            double size = (double) history.size();
            double cols = (double) columns;
            return (int) Math.ceil(size / cols);
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions here are entry indexes, not rows; an index at or past the end gives null.
        if (history != null && history.size() > position) {
            return history.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With 2 columns, row 2 starts at entry 4; with 5 entries, songCount is 5 - 4 = 1, and
        // full rows are capped at the column count.
        final int currentHistoryIndex = position * columns;
        int songCount = history.size() - currentHistoryIndex;
        if (songCount > columns) {
            songCount = columns;
        }

        RelativeLayout row;
        if (convertView == null) {
            row = new RelativeLayout(context);
            AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(parent.getMeasuredWidth(), dpToPx(90));
            row.setLayoutParams(rowParams);
            row.setOnCreateContextMenuListener(null);
        } else {
            row = (RelativeLayout) convertView;
        }

        for (int i = 0; i < songCount; i++) {
            final HistoryEntry entry = (HistoryEntry) getItem(currentHistoryIndex + i);

            SongHistoryView itemView;
            if (convertView == null || row.getChildAt(i) == null) {
                itemView = new SongHistoryView(context);
                itemView.setOnLongClickListener(this);
                itemView.setGravity(Gravity.TOP | Gravity.LEFT);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(260), dpToPx(90));
                // Cell i sits i slots, that is i × 270 dp, from the row's left edge.
                params.leftMargin = i * dpToPx(270);
                itemView.setLayoutParams(params);
                row.addView(itemView);
            } else {
                // Cells missing from a short recycled row are built above, so a cell exists here.
                itemView = (SongHistoryView) row.getChildAt(i);
                // A cell that was hidden when this row last showed a shorter run becomes visible
                // again here.
                if (itemView.getVisibility() != View.VISIBLE) {
                    itemView.setVisibility(View.VISIBLE);
                }
            }

            // The listener is replaced on every bind so that a recycled cell plays the entry it
            // now shows. If the repository has no station for the entry's id and type, the tap
            // does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StationRepository stationRepo = StationRepository.getInstance();
                    Station station = stationRepo.getStation(entry.stationId, entry.stationType);
                    if (station != null) {
                        boolean isidx = !MiniPlayerView.shouldShowMiniPlayer();
                        RadioStationManager.getInstance().playStation(station, true, isidx);
                    }
                }
            });
            itemView.setSongHistory(entry);
        }

        // Hide the cells of a recycled row that have no entry this time.
        for (int i = songCount; i < row.getChildCount(); i++) {
            SongHistoryView itemView = (SongHistoryView) row.getChildAt(i);
            if (itemView != null) {
                itemView.setSongHistory(null);
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        return row;
    }
}
