/*
 * Plays a real catalogue station under Robolectric and checks where its stream title ends up.
 * setUp starts the test server and registers the player service's binder so that the manager's
 * bind reaches it. Each test loads a region, plays its first station and polls with
 * Playback.waitFor until the service is playing and the session has a title. That title must be
 * one of the clips listed in clips.tsv, and it is then compared with the song history, the
 * notification or the mini player views. tearDown waits for playback to stop before it stops the
 * server.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import unnamed.HistoryEntry;
import unnamed.RecordingList;
import unnamed.Station;

/**
 * Playing a catalogue station: a play request goes through RadioStationManager to the bound
 * RADYOPlayerService, whose native streamer reads the stand-in stream server's ICY stream.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayStationTest {
    RADYOMain app;
    /**
     * Kept from provideService so the tests can inspect the same instance's AudioTrack after the
     * manager has bound to it.
     */
    RADYOPlayerService service;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = (RADYOMain) RuntimeEnvironment.getApplication();
        // Without this binder registered for bindService, the manager's play request would have no
        // service to reach.
        service = Playback.provideService();
    }

    @After
    public void tearDown() {
        // Playback.stop returns only after the streamer thread is gone and the state is STOPPED,
        // so the server is shut down after its last reader.
        Playback.stop();
        StandInServer.stop();
    }

    /** "Artist - Title" of every clip the stand-in stream plays (stubs/server/clips.tsv). */
    static Set<String> clipTitles() throws Exception {
        Set<String> titles = new HashSet<>();
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/clips.tsv"));
        // subList(1, …) skips the header row, and a file with no lines at all makes it throw. A
        // row whose fields 1 and 2 are "A" and "B" yields "A - B"; a row with fewer than three
        // tab-separated fields throws.
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t");
            titles.add(f[1] + " - " + f[2]);
        }
        return titles;
    }

    @Test
    public void aCatalogueStationPlaysAndItsStreamTitleLandsInTheSongHistoryAndTheNotification() throws Exception {
        RadioStationManager manager = RadioStationManager.getInstance();
        manager.loadRegion("tr");
        // loadRegion fills stationList; the region must yield at least one station, or get(0)
        // throws.
        Station station = manager.stationList.get(0);

        manager.playStation(station, true, false);

        // The waits follow the order in which the service gets there: first the playing state,
        // then the ICY title in line2, then the started AudioTrack, each within its own bound.
        assertTrue(Playback.waitFor(Playback::playing, 6000));
        assertTrue(Playback.waitFor(() -> RADYOPlayerService.currentSession.line2 != null, 4000));
        // the service's AudioTrack is set up for the decoded stream and started, which it is
        // only once the streamer has handed over a block of PCM
        assertTrue(Playback.waitFor(() -> service.audioTrack != null && service.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING, 2000));
        System.out.println("DBG rate=" + service.audioTrack.getSampleRate() + " ch=" + service.audioTrack.getChannelCount());
        // Joined the same way as clipTitles builds its entries, so the set lookup compares like
        // with like.
        String title = RADYOPlayerService.currentSession.line1 + " - " + RADYOPlayerService.currentSession.line2;
        assertTrue(title, clipTitles().contains(title));
        assertEquals(station.getIdentifier(), manager.getSelectedStation().getIdentifier());

        // the song history's newest entry is the stream's title on this station
        HistoryEntry top = RecordingList.getInstance().items.get(0);
        assertEquals(RADYOPlayerService.currentSession.line1, top.line1);
        assertEquals(RADYOPlayerService.currentSession.line2, top.line2);
        assertEquals(station.getIdentifier(), top.stationId);

        // the playback notification is the service's ongoing foreground notification
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Playback.waitFor(() -> {
            // The test looks up the notification the service posts under id 1337.
            Notification n = shadowOf(nm).getNotification(1337);
            // String.valueOf turns missing text into "null" instead of throwing, so a notification
            // without text simply fails the check until the wait runs out.
            return n != null && (n.flags & Notification.FLAG_ONGOING_EVENT) != 0
                    && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(RADYOPlayerService.currentSession.line2);
        }, 2000));

        Playback.stop();

        // The state is a static of the service, so it is read directly rather than through the
        // bound instance.
        assertEquals(RADYOPlayerService.PlayerState.STATE_STOPPED, RADYOPlayerService.state);
        assertFalse(manager.isServicePlaying());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi") // a phone tall enough for the mini player
    public void theMainScreensMiniPlayerShowsThePlayingStationAndItsStreamTitle() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent makes the activity start as it would from the home screen; setup
        // runs it through to resumed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView first = main.findViewById(R.id.mpv_textViewFirst);
        TextView second = main.findViewById(R.id.mpv_textViewSecond);
        RadioStationManager manager = RadioStationManager.getInstance();
        manager.loadRegion("gb");
        Station station = manager.stationList.get(0);

        manager.playStation(station, true, false);

        assertTrue(Playback.waitFor(Playback::playing, 6000));
        // The view is updated on the looper after the session changes, so the wait checks the text
        // itself rather than only the session.
        assertTrue(Playback.waitFor(() -> RADYOPlayerService.currentSession.line2 != null
                && second.getText().toString().contains(RADYOPlayerService.currentSession.line2), 4000));
        assertEquals(station.name, first.getText().toString());
        // the stream's ICY title, "Artist - Title", as its two lines
        String shown = second.getText().toString();
        // The second view shows artist and title on two lines, so "A\nB" is turned back into "A -
        // B" to match the clip list.
        assertTrue(shown, clipTitles().contains(shown.replace("\n", " - ")));
    }
}
