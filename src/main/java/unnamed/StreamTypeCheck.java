package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.quasato.RADYO.ActivityCustomStationsForm;
import com.quasato.RADYO.ActivityCustomStationsForm.StreamUrlResult;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Opens a typed http(s) address that has no known extension and tells from the answer's content
 * type whether it is an audio stream: audio (or an icy-* stream header) is a station to save; a
 * text answer (a web page, a playlist) is not; no answer is a connection problem. The result goes
 * to the task's listener on the main thread, unless the task was cancelled.
 */
public class StreamTypeCheck implements Runnable {
    public final StreamCheckTask task;
    public final String url;

    public StreamTypeCheck(StreamCheckTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        StreamUrlResult result;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(12000);
            // A status of 400 or above counts as unreachable, whatever the content type.
            int code = c.getResponseCode();
            String type = c.getContentType();
            // A missing content type becomes "", which falls to the text result unless icy headers
            // are present.
            type = type == null ? "" : type.toLowerCase(Locale.US);
            boolean icy = c.getHeaderField("icy-name") != null || c.getHeaderField("icy-br") != null;
            if (code >= 400) {
                result = StreamUrlResult.STREAM_URL_RESULT_CONNECTION_ILL;
            } else if ((type.startsWith("audio/") && !type.contains("mpegurl") && !type.contains("scpls"))
                    || type.startsWith("application/ogg") || icy) {
                result = StreamUrlResult.STREAM_URL_RESULT_DIRECT_SUCCESS;
            } else {
                result = StreamUrlResult.STREAM_URL_RESULT_TEXT_FOUND;
            }
        } catch (Exception e) {
            // A bad address, no connection or a timeout all end here as a connection failure.
            result = StreamUrlResult.STREAM_URL_RESULT_CONNECTION_FAILURE;
        } finally {
            // Disconnects on every path, whatever the result.
            if (c != null)
                c.disconnect();
        }

        final StreamUrlResult answer = result;
        // The listener is an activity, so it is told on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StreamCheckListener listener = task.listener;
                // Checked at delivery on the main thread, so a cancel made after the check ran
                // still drops the answer.
                if (task.cancelled || listener == null)
                    return;
                if (answer == StreamUrlResult.STREAM_URL_RESULT_DIRECT_SUCCESS) {
                    // A plain stream, like a direct .mp3 address in validateStation.
                    if (listener instanceof ActivityCustomStationsForm && ((ActivityCustomStationsForm) listener).pendingStation != null)
                        ((ActivityCustomStationsForm) listener).pendingStation.typeCode = 1;
                    listener.showSuccessDialog();
                } else if (listener instanceof ActivityCustomStationsForm) {
                    ActivityCustomStationsForm.showUrlCheckResult((ActivityCustomStationsForm) listener, answer);
                }
            }
        });
    }
}
