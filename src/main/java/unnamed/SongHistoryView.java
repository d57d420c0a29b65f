/*
 * Shows one history entry as two lines of text stacked vertically: the song line joins line1 and
 * line2, and the info line joins the station title and the time heard. setSongHistory fills both
 * lines, and getSongHistory returns null until it is called with an entry. setOnLongClickListener
 * keeps the LongClickHandler and registers this view as its own platform listener. onLongClick
 * then forwards the view and this provider to that handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One song history tile: artist and song, the station and the time heard. A long press goes to the
 * LongClickHandler with this view (a SongHistoryProvider).
 */
public class SongHistoryView extends LinearLayout implements SongHistoryProvider, View.OnLongClickListener {
    public HistoryEntry entry;
    public final TextView songView;
    public final TextView stationView;
    public LongClickHandler longClickListener;

    public SongHistoryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF1C2A3A);
        int pad = DeviceUtils.dpToPx(6);
        setPadding(pad, pad, pad, pad);
        songView = new TextView(context);
        songView.setTextColor(Color.WHITE);
        stationView = new TextView(context);
        stationView.setTextColor(0xFFBDBDBD);
        addView(songView);
        addView(stationView);
    }

    @Override
    public HistoryEntry getSongHistory() {
        return entry;
    }

    /**
     * A null entry clears both lines. Otherwise empty parts are skipped, so the separator appears
     * only between two present parts: line1 "A" with line2 "B" gives "A - B", and line2 "B" alone
     * gives "B".
     */
    public void setSongHistory(HistoryEntry entry) {
        this.entry = entry;
        if (entry == null) {
            songView.setText("");
            stationView.setText("");
            return;
        }
        StringBuilder song = new StringBuilder();
        if (entry.line1 != null && entry.line1.length() > 0)
            song.append(entry.line1);
        if (entry.line2 != null && entry.line2.length() > 0)
            song.append(song.length() > 0 ? " - " : "").append(entry.line2);
        songView.setText(song.toString());
        StringBuilder info = new StringBuilder();
        if (entry.stationTitle != null)
            info.append(entry.stationTitle);
        // The timestamp is in seconds, hence the multiplication by 1000, and a value of zero or
        // less leaves the time out. With a title the time follows two spaces, as in "Title
        // dd.MM.yyyy HH:mm"; without a title the time stands alone, in the default locale and time
        // zone.
        if (entry.timestamp > 0)
            info.append(info.length() > 0 ? "  " : "").append(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date((long) (entry.timestamp * 1000))));
        stationView.setText(info.toString());
    }

    /**
     * This overload takes a LongClickHandler rather than a platform listener, and wires this view
     * itself as the platform listener.
     */
    public void setOnLongClickListener(LongClickHandler listener) {
        longClickListener = listener;
        super.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null)
            longClickListener.onItemClick(v, this);
        // Returning true consumes the long press even when no handler is set.
        return true;
    }
}
