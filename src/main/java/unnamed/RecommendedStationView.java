package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * A recommended-station tile. stationData is the station as the server recommends it (stid, stname,
 * rgn, ty, img), which StationClickListener plays when the tile is tapped.
 */
public class RecommendedStationView extends LinearLayout {
    /**
     * Stays null until the tile is filled; the view itself never reads it.
     */
    public JSONObject stationData;

    public RecommendedStationView(Context context) {
        super(context);
    }

    public RecommendedStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
