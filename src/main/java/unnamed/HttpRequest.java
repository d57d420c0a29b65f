/*
 * Runs one HTTP GET or form POST on a new thread and reports on the main thread. Set method, body,
 * timeouts and callback before start, execute or send, which all spawn the same worker; run reads
 * the whole answer, and deliver posts the callback sequence through the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request to the app's servers, run on its own thread. The callback hears on the main
 * thread: onSuccess(body, headers, code) for a 2xx answer, onError(body, headers, code) for any
 * other answer (both after onResponse), onFailure() when no answer came, then onFinish().
 * cancel() drops the answer.
 */
public class HttpRequest {
    public enum HttpMethod {
        CONTENT_DOWNLOADER_METHOD_GET,
        CONTENT_DOWNLOADER_METHOD_POST
    }

    public interface HttpCallback {
        default void onFailure() {
        }

        default void onError(String body, Map<String, List<String>> headers, int code) {
        }

        default void onSuccess(String body, Map<String, List<String>> headers, int code) {
        }

        default void onRetry(String body, Map<String, List<String>> headers, int code) {
        }

        /** Any answer, before onSuccess/onError. */
        default void onResponse(String body, Map<String, List<String>> headers, int code) {
        }

        /** Last call of every request that was not cancelled, after the others. */
        default void onFinish() {
        }
    }

    public final String url;
    public HttpMethod method = HttpMethod.CONTENT_DOWNLOADER_METHOD_GET;
    /** Form-encoded body of a POST. */
    public String body;
    public HttpCallback callback;
    /**
     * Timeouts are in milliseconds, 15000 being 15 seconds.
     */
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    /**
     * Volatile since cancel may write it from any thread while the posted task reads it on the
     * main thread.
     */
    public volatile boolean cancelled = false;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        send();
    }

    public void execute() {
        send();
    }

    public void send() {
        // Each call starts a new thread, so two calls send the request twice.
        new Thread(this::run, "HttpRequest").start();
    }

    private void run() {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            if (method == HttpMethod.CONTENT_DOWNLOADER_METHOD_POST) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    // A null body is sent as an empty one.
                    out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                }
            }
            final int code = c.getResponseCode();
            // Answers of 400 and above carry their body on the error stream, which can be null,
            // leaving the body empty.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = is.read(b)) > 0)
                        buf.write(b, 0, n);
                }
            }
            // Body and headers are captured here, before finally disconnects, so the posted task
            // needs no open connection.
            final String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            final Map<String, List<String>> headers = c.getHeaderFields();
            deliver(() -> {
                callback.onResponse(text, headers, code);
                // For example 204 reaches onSuccess, while 304 or 404 reach onError.
                if (code >= 200 && code < 300)
                    callback.onSuccess(text, headers, code);
                else
                    callback.onError(text, headers, code);
                callback.onFinish();
            });
        } catch (Exception e) {
            // A bad URL, a timeout or a read error lands here, with no status code.
            deliver(() -> {
                callback.onFailure();
                callback.onFinish();
            });
        } finally {
            if (c != null)
                c.disconnect();
        }
    }

    private void deliver(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked when the task runs, so a cancel before then drops every callback, onFinish
            // included; the network work itself is not stopped.
            if (!cancelled && callback != null)
                r.run();
        });
    }
}
