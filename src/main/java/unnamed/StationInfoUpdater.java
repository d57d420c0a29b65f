/*
 * Fetches a station's stream details by its identifier from the configured server URL. Each
 * top-level key of the JSON answer is copied into a map, which is handed to
 * station.applyResolvedInfo. start records the callback, marks a resolve attempt and sends the
 * request. Every response path ends in finish, which clears the request and reports to the
 * callback. station and callback are read only when the answer arrives, so changes made before
 * then take effect.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fetches a station's current stream details from the server (serverUrl?cmd=getstationinfo&i=id,
 * a JSON object with the keys Station.applyResolvedInfo reads), applies them to the station and
 * tells the callback.
 */
public class StationInfoUpdater {
    /** Hears the end of an update: ok is false when no details came. */
    public interface Callback {
        void onStationInfo(StationInfoUpdater updater, Station station, boolean ok);
    }

    public Station station;
    public HttpRequest request;
    public Callback callback;

    public StationInfoUpdater(Station station) {
        this.station = station;
    }

    public void start(Callback cb) {
        this.callback = cb;
        // The attempt is marked before sending, so it is recorded even when the request fails.
        station.markResolveAttempt();
        RequestParams p = new RequestParams();
        p.put("cmd", "getstationinfo");
        p.put("i", station.getIdentifier());
        // The query is appended after "?", as in "?cmd=getstationinfo&i=<id>".
        request = new HttpRequest(AppConfig.getInstance().serverUrl + "?" + p.toQueryString());
        request.callback = new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String body, Map<String, List<String>> headers, int code) {
                boolean ok = false;
                try {
                    JSONObject o = new JSONObject(body);
                    HashMap<String, Object> info = new HashMap<>();
                    for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                        String k = it.next();
                        // Values keep their JSON types, such as nested JSONObject, JSONArray or
                        // numbers, rather than being turned into strings.
                        info.put(k, o.get(k));
                    }
                    // If station was set to null after start, ok stays false and finish reports
                    // nothing.
                    if (station != null) {
                        station.applyResolvedInfo(info);
                        ok = true;
                    }
                } catch (Exception e) {
                    // Malformed JSON or an exception from applyResolvedInfo is logged and reported
                    // as not ok.
                    e.printStackTrace();
                }
                finish(ok);
            }

            @Override
            public void onError(String body, Map<String, List<String>> headers, int code) {
                finish(false);
            }

            @Override
            public void onFailure() {
                finish(false);
            }
        };
        request.send();
    }

    private void finish(boolean ok) {
        // The request is cleared before the callback runs, so the callback sees no pending
        // request.
        request = null;
        Callback cb = callback;
        // Nothing is reported when either the callback or the station is null.
        if (cb != null && station != null)
            cb.onStationInfo(this, station, ok);
    }
}
