/*
 * Shows one recording as a vertical tile of three text lines: station name, title, and date with
 * duration. setRecording fills the lines and may be called again with another recording or null. A
 * tap goes to RecordingClickListener; a long press reaches onLongClick, which passes the tile to
 * the handler set through the LongClickHandler overload of setOnLongClickListener.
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
 * One recording tile of the recordings list: the station it was recorded from, its title, date and
 * length. A tap plays the file (RecordingClickListener); a long press goes to the LongClickHandler
 * with this view, whose getRadioRecord() is the recording.
 */
public class RecordingView extends LinearLayout implements View.OnLongClickListener {
    public Recording recording;
    public final TextView stationView;
    public final TextView titleView;
    public final TextView infoView;
    public LongClickHandler longClickListener;

    public RecordingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF3A1C1C);
        int pad = DeviceUtils.dpToPx(6);
        setPadding(pad, pad, pad, pad);
        stationView = new TextView(context);
        stationView.setTextColor(0xFFFFB74D);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        infoView = new TextView(context);
        infoView.setTextColor(0xFFBDBDBD);
        addView(stationView);
        addView(titleView);
        addView(infoView);
        // Set once here, so every tile plays on tap without the list adapter wiring it.
        setOnClickListener(new RecordingClickListener(this));
    }

    public Recording getRadioRecord() {
        return recording;
    }

    public void setRecording(Recording recording) {
        this.recording = recording;
        // A null recording blanks all three lines, so no text is left over from an earlier
        // recording.
        if (recording == null) {
            stationView.setText("");
            titleView.setText("");
            infoView.setText("");
            return;
        }
        // The station is looked up by the recording's channelIdentifier; if it is missing, the
        // first line is empty.
        Station station = RadioCache.getInstance().getStation(recording.channelIdentifier, Station.StationType.STATION_TYPE_NORMAL);
        stationView.setText(station != null ? station.name : "");
        titleView.setText(recording.title != null ? recording.title : "");
        // The date is held in seconds, so it is scaled to milliseconds: 1.5e9 becomes 1.5e12 ms.
        // The formatter uses the default locale for month names.
        String date = new SimpleDateFormat("dd MMMM yyyy, HH:mm").format(new Date((long) (recording.date * 1000)));
        infoView.setText(date + "  " + recording.getDurationText());
    }

    /**
     * An overload taking LongClickHandler; it stores the handler and registers this view as the
     * platform long-click listener.
     */
    public void setOnLongClickListener(LongClickHandler listener) {
        longClickListener = listener;
        super.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null)
            longClickListener.onItemClick(v, this);
        // Returning true marks the long press as handled, even when no handler is set.
        return true;
    }
}
