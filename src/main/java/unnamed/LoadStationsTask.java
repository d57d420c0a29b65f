/*
 * Searches the station repository off the main thread for the query, turns each matching station
 * into a browsable media item, and hands the list to the media browser result.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.quasato.RADYO.RadyoMediaBrowserService;

import java.util.ArrayList;
import java.util.List;

public class LoadStationsTask extends AsyncTask<Void, Void, Void> {

    public final RadyoMediaBrowserService service;
    public final String query;

    public final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> callback;
    public ArrayList<MediaBrowserCompat.MediaItem> items;
    public boolean done = false;

    public LoadStationsTask(RadyoMediaBrowserService service, String query, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> callback) {
        super();
        this.service = service;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // The list is rebuilt on each run, so results never carry over; a search with no matches
        // yields an empty list, not null.
        items = new ArrayList<>();
        StationRepository stationRepository = StationRepository.getInstance();
        ArrayList<Station> stations = stationRepository.searchStations(query, 15, false);
        if (stations.size() > 0) {
            for (Station station : stations) {
                MediaBrowserCompat.MediaItem mediaItem = RadyoMediaBrowserService.toMediaItem(this.service, station);
                items.add(mediaItem);
            }
        }
        done = true;
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // This runs on the main thread after doInBackground. Null is sent only if done was never
        // set; a finished search always sends its list, empty or not.
        if (done) {
            callback.sendResult(items);
        } else {
            callback.sendResult(null);
        }
    }
}
