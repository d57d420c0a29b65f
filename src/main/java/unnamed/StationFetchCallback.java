package unnamed;

import com.quasato.RADYO.MiniPlayerView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Answer to the share-link request of the mini player: the link ({"radyolink"}) is kept on the
 * station (extra "link") and the waiting dialog closes.
 */
public class StationFetchCallback implements HttpRequest.HttpCallback {
    public final Station station;
    public final WeakReference<MiniPlayerView> view;

    public StationFetchCallback(Station station, WeakReference view) {
        this.station = station;
        this.view = view;
    }

    @Override
    public void onSuccess(String body, Map<String, List<String>> headers, int code) {
        // A body that is not JSON or has no radyolink throws here, and the station gets no new
        // link.
        try {
            station.putExtra("link", new JSONObject(body).getString("radyolink"));
        } catch (Exception e) {
            // not the lookup's answer: no link
        }
        // Every outcome ends in done(), so the waiting dialog closes whatever the answer.
        done();
    }

    @Override
    public void onError(String body, Map<String, List<String>> headers, int code) {
        done();
    }

    @Override
    public void onFailure() {
        done();
    }

    /**
     * The view is weakly held. If it is gone or its dialog is not showing, there is nothing to
     * close.
     */
    private void done() {
        MiniPlayerView v = view.get();
        if (v != null && v.loadingDialog != null && v.loadingDialog.isShowing())
            v.loadingDialog.dismiss();
    }
}
