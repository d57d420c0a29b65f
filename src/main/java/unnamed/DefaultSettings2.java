/*
 * Builds a JSON object holding default app settings, such as stream quality 2, scan duration 8 and
 * default volume 1.0. Each put can throw JSONException, which the constructor passes to its
 * caller.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSettings2 extends JSONObject {

    public DefaultSettings2(AppSettings settings) throws JSONException {
        put("showMediaArtOnTiles", true);
        put("fetchMediaArt", true);
        put("ScanSound", true);
        put("allowDuplicateSongHistoryContent", true);
        put("StreamQuality", 2);
        put("autoplayLastStation", true);
        put("smartRetry", true);
        put("ScanDuration", 8);
        put("searchProvider", "Google");
        put("showMediaArtAsWallpaper", false);
        put("autoCleanCache", true);
        put("allowCellularUsage", true);
        put("defaultVolume", 1.0);
    }

}
