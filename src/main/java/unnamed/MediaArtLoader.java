package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Takes the iTunes search answer for the playing song: each result's artwork (artworkUrl100, asked
 * for at 600x600) becomes a result, announced as RADYO_MEDIA_ART_RESULTS_READY. The result's
 * description is the image address the screens load (ActivityNowPlaying and MiniPlayerView show
 * the session's description with setImageUrl), the same artwork whose cached file the
 * notification reads by the url's hash.
 */
public class MediaArtLoader implements SearchResultCallback {
    /**
     * Volatile and replaced whole, so a reader sees either the old list or the complete new one.
     */
    public volatile ArrayList<ItemEntry> results;

    @Override
    public void onSearchResult(String term, String result) {
        ArrayList<ItemEntry> list = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(result).optJSONArray("results");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                String art = o.optString("artworkUrl100", null);
                // Results without artwork are skipped, so the list can be shorter than the answer,
                // or empty.
                if (art == null || art.length() < 1)
                    continue;
                ItemEntry e = new ItemEntry();
                // An address without "100x100" is kept as it is.
                e.url = art.replace("100x100", "600x600");
                e.description = e.url;
                list.add(e);
            }
        } catch (Exception e) {
            // A malformed answer still ends with the items read so far and the event, so listeners
            // are always told.
            e.printStackTrace();
        }
        results = list;
        RdyEventBus.getInstance().post2(RdyEventBus.EventType.RADYO_MEDIA_ART_RESULTS_READY, null);
    }
}
