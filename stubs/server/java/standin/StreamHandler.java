// Stand-in for the radio stream hosts: /stream/<kanal_id> is a looping MP3 stream sent at the
// clips' bitrate (Icecast/SHOUTcast style: icy-* headers, and with the request header
// "Icy-MetaData: 1" an icy-metaint block carrying StreamTitle='Artist - Title' every
// META_INTERVAL bytes), and /playlist/<kanal_id>.pls or .m3u is a playlist pointing at it.
// An HTTP/1.0 request gets the stream unframed until the connection closes; HTTP/1.1 gets it
// chunked.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class StreamHandler implements HttpHandler {
    static final int META_INTERVAL = 8192;
    /** Audio sent at once on connect before pacing starts, as stream servers do to fill buffers. */
    static final int BURST_SECONDS = 2;

    final Catalogue catalogue;
    final Clips clips;
    final String baseUrl;
    /** Streams being sent now. */
    final AtomicInteger listeners = new AtomicInteger();

    StreamHandler(Catalogue catalogue, Clips clips, String baseUrl) {
        this.catalogue = catalogue;
        this.clips = clips;
        this.baseUrl = baseUrl;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getPath().split("/");
            String name = parts.length == 3 ? parts[2] : "";
            if (parts[1].equals("playlist")) {
                playlist(ex, name);
            } else {
                stream(ex, name);
            }
        } finally {
            ex.close();
        }
    }

    void playlist(HttpExchange ex, String name) throws IOException {
        int dot = name.lastIndexOf('.');
        Map<String, String> station = dot < 0 ? null : catalogue.station(name.substring(0, dot));
        String kind = dot < 0 ? "" : name.substring(dot + 1);
        if (station == null || !(kind.equals("pls") || kind.equals("m3u"))) {
            send(ex, 404, "text/plain", "no such playlist\n");
            return;
        }
        String url = baseUrl + "stream/" + station.get("kanal_id");
        String title = station.get("kanal_ismi");
        if (kind.equals("pls")) {
            send(ex, 200, "audio/x-scpls", "[playlist]\nNumberOfEntries=1\nFile1=" + url + "\nTitle1=" + title
                    + "\nLength1=-1\nVersion=2\n");
        } else {
            send(ex, 200, "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1," + title + "\n" + url + "\n");
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    void stream(HttpExchange ex, String id) throws IOException {
        Map<String, String> station = catalogue.station(id);
        if (station == null) {
            send(ex, 404, "text/plain", "no such station\n");
            return;
        }
        if (clips.isEmpty()) {
            send(ex, 503, "text/plain", "no audio: run stubs/server/make-audio.sh (the build does)\n");
            return;
        }
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        int stationId = Integer.parseInt(id);
        Clips.OnAir onAir = clips.onAir(stationId, Clips.now());
        Clips.Clip first = clips.clips.get(onAir.index);
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.getResponseHeaders().set("icy-name", station.get("kanal_ismi"));
        ex.getResponseHeaders().set("icy-genre", station.getOrDefault("genre", ""));
        ex.getResponseHeaders().set("icy-br", "" + first.bytesPerSecond * 8 / 1000);
        ex.getResponseHeaders().set("icy-pub", "0");
        if (icy) {
            ex.getResponseHeaders().set("icy-metaint", "" + META_INTERVAL);
        }
        ex.sendResponseHeaders(200, 0);
        listeners.incrementAndGet();
        try {
            send(ex.getResponseBody(), onAir.index, icy);
        } catch (IOException | InterruptedException e) {
            // the listener went away, or the server stops
        } finally {
            listeners.decrementAndGet();
        }
    }

    /** Sends the clips in loop order from the given one, paced by bitrate, until the listener leaves. */
    void send(OutputStream out, int index, boolean icy) throws IOException, InterruptedException {
        long startMillis = Clips.now();
        long sent = 0;
        int untilMeta = META_INTERVAL;
        String lastTitle = null;
        for (int i = index; ; i = (i + 1) % clips.clips.size()) {
            Clips.Clip clip = clips.clips.get(i);
            String title = Clips.streamTitle(clip);
            for (int pos = 0; pos < clip.mp3.length; ) {
                int n = Math.min(1024, clip.mp3.length - pos);
                if (icy) {
                    n = Math.min(n, untilMeta);
                }
                out.write(clip.mp3, pos, n);
                pos += n;
                sent += n;
                untilMeta -= n;
                if (icy && untilMeta == 0) {
                    lastTitle = meta(out, title, lastTitle);
                    untilMeta = META_INTERVAL;
                }
                out.flush();
                long due = (sent - (long) BURST_SECONDS * clip.bytesPerSecond) * 1000L / clip.bytesPerSecond;
                long ahead = due - (Clips.now() - startMillis);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        }
    }

    /** Writes one metadata block: the title when it changed, else the empty block (one zero byte). */
    static String meta(OutputStream out, String title, String lastTitle) throws IOException {
        if (title.equals(lastTitle)) {
            out.write(0);
            return lastTitle;
        }
        byte[] text = ("StreamTitle='" + title.replace("'", "`") + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = Math.min(255, (text.length + 15) / 16);
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, Math.min(text.length, blocks * 16));
        out.write(block);
        return title;
    }
}
