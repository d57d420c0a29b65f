// Stand-in for a radio station's programme: the MP3 clips that the build makes
// (stubs/server/make-audio.sh -> target/stream-audio/*.mp3 and clips.tsv: file, artist, title,
// kbps), played one after another in a loop. Each station starts the loop at its own clip
// (station id modulo the clip count), on a timeline counted from the epoch, so what a station
// is playing at a given moment is the same for every listener and for radyocenter/.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Clips {
    static final class Clip {
        final byte[] mp3;
        final String artist;
        final String title;
        final int bytesPerSecond;
        final long millis;

        Clip(byte[] mp3, String artist, String title, int kbps) {
            this.mp3 = mp3;
            this.artist = artist;
            this.title = title;
            this.bytesPerSecond = kbps * 1000 / 8;
            this.millis = mp3.length * 1000L / bytesPerSecond;
        }
    }

    /** A station's clip at a moment: its place in the loop and when it began (epoch ms). */
    static final class OnAir {
        final int index;
        final long startMillis;

        OnAir(int index, long startMillis) {
            this.index = index;
            this.startMillis = startMillis;
        }
    }

    final List<Clip> clips = new ArrayList<>();

    Clips(Path dir) throws IOException {
        for (Map<String, String> row : Catalogue.read(dir.resolve("clips.tsv"))) {
            Path mp3 = dir.resolve(row.get("file") + ".mp3");
            if (Files.exists(mp3)) {
                clips.add(new Clip(Files.readAllBytes(mp3), row.get("artist"), row.get("title"),
                        Integer.parseInt(row.get("kbps").trim())));
            }
        }
    }

    /**
     * Wall-clock time, epoch ms. Read through java.time: under Robolectric, System.currentTimeMillis
     * and nanoTime called from the test's classes give the paused Android clock.
     */
    static long now() {
        return Clock.systemUTC().millis();
    }

    boolean isEmpty() {
        return clips.isEmpty();
    }

    /** The index (into clips) of the n-th clip of a station's loop. */
    int clipOf(int stationId, long n) {
        return (int) Math.floorMod(stationId + n, (long) clips.size());
    }

    OnAir onAir(int stationId, long nowMillis) {
        long cycle = 0;
        for (Clip c : clips) {
            cycle += c.millis;
        }
        long cycleStart = nowMillis - Math.floorMod(nowMillis, cycle);
        long start = cycleStart;
        for (int n = 0; ; n++) {
            Clip c = clips.get(clipOf(stationId, n));
            if (start + c.millis > nowMillis) {
                return new OnAir(clipOf(stationId, n), start);
            }
            start += c.millis;
        }
    }

    static String streamTitle(Clip c) {
        return c.artist + " - " + c.title;
    }
}
