/*
 * Keeps a list of now-playing JSON entries, loaded first from a local cache and then refreshed
 * over HTTP. start() reads the cache once when nothing is loaded and then posts refreshTask.
 * refreshTask reschedules itself on the handler and calls refresh() when the last successful
 * update is at least 15 seconds old, or 60 seconds in car mode. refresh() sends one POST at a
 * time, with pendingRefreshes as the guard, and both success and error bodies go to
 * parseNowPlaying. parseNowPlaying drops expired tracks, stores the list and posts a
 * NowPlayingNotifier to the main looper. stop() removes the scheduled task and cancels any request
 * in flight.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoMediaBrowserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NowPlayingManager {
    public static final String TAG = DeviceUtils.getClassTag(NowPlayingManager.class);

    /**
     * Stays null until the first successful parse. start() uses the null check to decide whether
     * to read the cache.
     */
    public ArrayList<JSONObject> nowPlayingItems = null;
    public boolean loading = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * manager, and refreshTask runs there.
     */
    public Handler handler = new Handler();

    public HttpRequest request = null;

    /**
     * Set when any request finishes, whether it succeeded or not. Only lastUpdated, which is set
     * on success, drives the scheduling.
     */
    public double lastRefreshTime;
    public int refreshCount;

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            NowPlayingManager radios = RadioStationManager.getInstance().getHelper();
            int radioCount = radios.refreshCount;

            int refreshInterval = 15;
            if (RadyoMediaBrowserService.isCarMode(AppHolder.getContextHolder().getContext()))
                refreshInterval = 60;

            try {
                // Removing pending copies first keeps repeated start() calls or runs from queuing
                // more than one scheduled task.
                handler.removeCallbacks(refreshTask);
                int age = 0;
                // Example with a 15 second interval: if the last success was 10 seconds ago, age
                // is 10 and the task is reposted in 5 seconds. If age is 20, a refresh starts and
                // the next check comes in 15 seconds.
                age = (int)(DeviceUtils.currentTimeSeconds() - lastUpdated);

                if (age >= refreshInterval) {
                    // a refresh still in progress is not started again
                    if (pendingRefreshes < 1)
                        refresh();
                    handler.postDelayed(refreshTask, refreshInterval * 1000);
                } else {
                    int timeToUpdate = refreshInterval - age;
                    if (timeToUpdate > 0)
                        handler.postDelayed(refreshTask, timeToUpdate * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Restored from settings, where onSuccess persists it, so a new manager does not refresh early
     * after a recent update.
     */
    public double lastUpdated = AppSettings.getInstance().getDouble("lnplastupdated");

    /**
     * Counts requests in flight. It is incremented before execute and decremented in onFinish, and
     * both refresh() and refreshTask skip work while it is positive.
     */
    public int pendingRefreshes = 0;

    public void start() {
        // loading is set here and never cleared, so the cache read happens at most once per
        // instance.
        if (nowPlayingItems == null && !loading) {
            loading = true;

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the same cache key that parseNowPlaying writes. saveToCache is false
                    // so the data it just read is not written back.
                    String item = DeviceUtils.readCache("localnowplaying");
                    if (item != null)
                        parseNowPlaying(NowPlayingManager.this, item, false);
                }
            });
            thread.run();
        }

        // The refresh cycle starts whether or not cached data was found.
        handler.post(refreshTask);
    }

    public void stop() {
        try {
            handler.removeCallbacks(refreshTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reset request
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public void refresh() {
        if (pendingRefreshes > 0) {
            return;
        }

        // When no guid is stored it is sent as an empty string. The same encoded parameters go
        // both into the query string and into the POST body.
        RequestParams params = new RequestParams();
        String guid = AppSettings.getInstance().getString("fguid", null);
        if (guid == null)
            guid = "";
        params.values.put("apiv", "3");
        params.values.put("an", "ar");
        params.values.put("cmd", "localnowplaying");
        params.values.put("i", guid);

        // Raised before the request runs, so a refreshTask that fires while the response is
        // pending does not send a second request.
        pendingRefreshes += 1;
        String url = AppConfig.getInstance().baseUrl + "radyocenter/?" + DeviceUtils.buildRequest(params);
        request = new HttpRequest(url);
        request.method = HttpRequest.HttpMethod.CONTENT_DOWNLOADER_METHOD_POST;
        request.body = DeviceUtils.buildRequest(params);
        request.callback = new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String response, Map<String, List<String>> responseHeaders, int responseCode) {
                String message = "onSuccess: refreshingInfo (" + pendingRefreshes + "->" + (pendingRefreshes - 1) + ") " + responseHeaders;

                // Only success moves lastUpdated, so after a failure refreshTask tries again on
                // its next check.
                lastUpdated = DeviceUtils.currentTimeSeconds();
                parseNowPlaying(NowPlayingManager.this, response, true);
                refreshCount = 0;
                request = null;
                AppSettings.getInstance().putDouble("lnplastupdated", lastUpdated, false);
            }

            @Override
            public void onError(String response, Map<String, List<String>> responseHeaders, int responseCode) {
                String message = "RCI responseHeaders: refreshingInfo (" + responseCode + ") (" + pendingRefreshes + ")" + responseHeaders;

                Looper.myLooper();
                Looper mainLooper = Looper.getMainLooper();
                // Error bodies are parsed as well. A null body returns at once, and a non-JSON
                // body ends in the parser's catch with no change.
                parseNowPlaying(NowPlayingManager.this, response, true);
            }

            @Override
            public void onFinish() {
                Looper.myLooper();
                Looper mainLooper = Looper.getMainLooper();
                lastRefreshTime = DeviceUtils.currentTimeSeconds();

                // Releases the single-request guard after either outcome.
                pendingRefreshes -= 1;
                refreshCount += 1;
                request = null;
            }
        };

        Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        request.execute();
    }

    /**
     * Expects a JSON array of objects that each have a "key". Entries whose key contains
     * "nowplaying" carry a data.data array of tracks, each with a start time "ts" in seconds and
     * an optional length "tlength". All other entries are kept as they are.
     */
    public static void parseNowPlaying(NowPlayingManager manager, String jsonString, boolean saveToCache) {
        if (jsonString == null)
            return;

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList<JSONObject> newItems = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                String key = entry.getString("key");
                if (key != null && key.contains("nowplaying")) {
                    JSONObject data = entry.getJSONObject("data");
                    if (data == null) {
                        continue;
                    }
                    JSONArray dataArray = (JSONArray)data.get("data");

                    // drop tracks whose length has already elapsed
                    JSONArray cleanArray = new JSONArray();
                    for (int j = 0; j < dataArray.length(); j += 1) {
                        JSONObject item = (JSONObject)dataArray.get(j);

                        long track = item.getLong("ts");
                        double nowPlayingOffset = DeviceUtils.currentTimeSeconds();
                        int timeOffset = (int)(nowPlayingOffset - track);

                        int trackLength = 0;
                        if (item.has("tlength"))
                            trackLength = item.getInt("tlength");

                        // Example: a track with ts 100 seconds ago and tlength 240 has p = 140 and
                        // is kept, while tlength 90 gives p = -10 and it is dropped. A track with
                        // no tlength, or a tlength of 0, is always kept.
                        if (trackLength > 0) {
                            int p = trackLength - timeOffset;
                            if (p < 1) {
                                continue;
                            }
                        }

                        cleanArray.put(item);
                    }

                    data.put("data", cleanArray);
                    newItems.add(entry);
                } else {
                    newItems.add(entry);
                }
            }

            // check key validity
            HashMap<String, JSONObject> dict = new HashMap<>();
            // Every entry must have string "key" and "title" fields. A missing one makes getString
            // throw, and the catch then leaves nowPlayingItems unchanged and skips both notifying
            // and caching.
            for (int i = 0; i < newItems.size(); i += 1) {
                JSONObject object = newItems.get(i);
                String title = object.getString("key");
                title = object.getString("title");

                dict.put(object.getString("key"), object);
            }
            manager.nowPlayingItems = newItems;
            // The list is assigned on whichever thread called the parse, while listeners are
            // notified on the main looper.
            new Handler(Looper.getMainLooper()).post(new NowPlayingNotifier(manager));

            if (saveToCache) {
                // The unfiltered response is cached, so expired tracks are filtered again against
                // the current time when the cache is next loaded.
                DeviceUtils.writeCache(jsonString, "localnowplaying");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
