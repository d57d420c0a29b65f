/*
 * A vertical row of two TextViews: the station name above the song line. setData fills it from a
 * JSON entry. A tap looks the station up in StationRepository as a normal station and plays it
 * through RadioStationManager; the row is its own click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quasato.RADYO.RadioStationManager;

import org.json.JSONObject;

/**
 * One row of the center's "playing around" list: the station ("isim") and what it plays
 * ("artist - song"). A tap plays the station (its catalogue id, "id" or "stid").
 */
public class RadyoCenterItemView extends ListItemView implements View.OnClickListener {
    public JSONObject data;
    public final TextView stationView;
    public final TextView songView;

    public RadyoCenterItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Eight dp are converted to pixels and applied as padding on all four sides.
        int p = DeviceUtils.dpToPx(8);
        setPadding(p, p, p, p);
        stationView = new TextView(context);
        stationView.setTextColor(Color.WHITE);
        stationView.setTextSize(16);
        songView = new TextView(context);
        songView.setTextColor(Color.LTGRAY);
        addView(stationView);
        addView(songView);
        setOnClickListener(this);
    }

    public void setData(JSONObject data) {
        this.data = data;
        update();
    }

    /** Shows the item's station and song. */
    public void update() {
        if (data == null)
            return;
        // The name comes from "isim", then "stname", then an empty string.
        stationView.setText(data.optString("isim", data.optString("stname", "")));
        String artist = data.optString("artist", ""), song = data.optString("song", "");
        // " - " is used only when both parts are non-empty. Otherwise the part that is present is
        // shown alone: artist "A" with an empty song gives "A", and both empty give empty text.
        songView.setText(artist.length() > 0 && song.length() > 0 ? artist + " - " + song : artist + song);
    }

    public Station getStation() {
        if (data == null)
            return null;
        // "id" takes precedence over "stid". With neither key, no station is looked up and the
        // result is null.
        String id = data.optString("id", data.optString("stid", null));
        return id == null ? null : StationRepository.getInstance().getStation(id, Station.StationType.STATION_TYPE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        Station station = getStation();
        // A tap whose entry resolves to no station is ignored.
        if (station != null)
            RadioStationManager.getInstance().playStation(station, true, false);
    }
}
