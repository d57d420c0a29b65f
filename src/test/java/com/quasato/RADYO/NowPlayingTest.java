/*
 * Drives ActivityNowPlaying over a catalogue station that is already playing: setUp starts
 * StandInServer, provides the player service, plays the first station of the "gb" region and only
 * then builds the screen. The tests then read the screen's views and
 * RADYOPlayerService.currentSession, and poll with Playback.waitFor because the stream's title,
 * artwork and state changes arrive asynchronously. They cover next/previous through stationList,
 * the share flow and its link lookup, media art chosen from the server's clips.tsv, stop and play
 * with the ongoing notification, and the sleep timer run out on the main looper's clock. tearDown
 * cancels the timer and stops playback before the screen and server go away.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.AppConfig;
import unnamed.SleepTimer;
import unnamed.RecordingList;
import unnamed.Station;
import unnamed.TimerDialog;

/**
 * The now-playing screen over a playing catalogue station: the stream's title, next/previous
 * through the current list, and the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    RADYOMain app;
    RadioStationManager manager;
    ActivityController<ActivityNowPlaying> screen;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = (RADYOMain) RuntimeEnvironment.getApplication();
        Playback.provideService();
        manager = RadioStationManager.getInstance();
        manager.loadRegion("gb");
        manager.playStation(manager.stationList.get(0), true, false);
        // The screen is built only after playback is confirmed, so on creation it already sees a
        // selected, playing station.
        assertTrue(Playback.waitFor(Playback::playing, 6000));
        screen = Robolectric.buildActivity(ActivityNowPlaying.class).setup();
    }

    @After
    public void tearDown() {
        // The sleep timer is a shared instance; cancelling it keeps a running countdown from
        // stopping playback in a later test.
        SleepTimer.getInstance().cancel();
        Playback.stop();
        screen.pause().stop().destroy();
        StandInServer.stop();
    }

    static String text(ActivityNowPlaying a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    @Test
    public void theScreenShowsTheStreamTitleAndNextPreviousMoveThroughTheList() {
        ActivityNowPlaying a = screen.get();
        Station first = manager.stationList.get(0);
        assertEquals(first.name, text(a, R.id.textViewStation));
        // line2 is null until the stream sends a title, so the wait first needs it set and then
        // needs the screen to have caught up with it.
        assertTrue(Playback.waitFor(() -> RADYOPlayerService.currentSession.line2 != null
                && text(a, R.id.textViewArtistAndSong).contains(RADYOPlayerService.currentSession.line2), 4000));
        assertTrue(text(a, R.id.textViewArtistAndSong).contains(RADYOPlayerService.currentSession.line1));

        a.findViewById(R.id.buttonNextNP).performClick();
        Station second = manager.stationList.get(1);
        // Next moves from index 0 to index 1 of stationList; both playback and the selected
        // station must have switched before the title is checked.
        assertTrue(Playback.waitFor(() -> Playback.playing() && manager.getSelectedStation().isSameStation(second), 6000));
        assertTrue(Playback.waitFor(() -> text(a, R.id.textViewStation).equals(second.name), 2000));

        a.findViewById(R.id.buttonPrevNP).performClick();
        assertTrue(Playback.waitFor(() -> Playback.playing() && manager.getSelectedStation().isSameStation(first), 6000));
        assertTrue(Playback.waitFor(() -> text(a, R.id.textViewStation).equals(first.name), 2000));
    }

    @Test
    public void shareLooksUpTheStationsLinkThenOtherSendsATextHoldingIt() {
        ActivityNowPlaying a = screen.get();
        Station station = manager.getSelectedStation();
        // under an id the server doesn't know the lookup fails: the wait ends, no link is kept
        int id = station.id;
        station.id = 999999;
        a.shareButton.performClick();
        assertTrue(a.progressDialog.isShowing());
        assertTrue(Playback.waitFor(() -> !a.progressDialog.isShowing(), 4000));
        assertNull(station.getExtraString("link"));
        // The real id is restored so the second share can look up the link the server does know.
        station.id = id;
        // a song heard (the history fills as the stream tells titles), so the message names it
        assertTrue(Playback.waitFor(() -> !RecordingList.getInstance().items.isEmpty(), 4000));
        a.shareButton.performClick();
        assertTrue(Playback.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null, 4000));
        ShadowAlertDialog choices = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("Twitter", "Facebook", "WhatsApp", "Share..."), List.of(choices.getItems()).stream().map(String::valueOf).toList());
        // Index 3 is the fourth choice, "Share...", which sends a plain text intent instead of
        // opening one of the named apps.
        choices.clickOnItem(3);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String address = "https://i.station-share.example/?c=gb&i=" + station.id;
        // The link is built from the region "gb" and the station id and stored on the station as
        // the extra "link", which the sent text must contain.
        assertEquals(address, station.getExtraString("link"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(address));
    }

    /** The stand-in's artwork for "artist song", as its search answers it, asked for at 600x600. */
    static String artFor(String artist, String song) throws Exception {
        List<String> clips = Files.readAllLines(Paths.get("stubs/server/clips.tsv"));
        // Row 0 of the file is a header and is skipped. A data row's number in the URL is its
        // index among data rows, so file line i maps to art/(i - 1); for example, the first data
        // row (i = 1) gives art/0. Null means no row has that artist and song.
        for (int i = 1; i < clips.size(); i++) {
            // Columns 1 and 2 of each tab-separated row hold the artist and the song.
            String[] f = clips.get(i).split("\t");
            if (f[1].equals(artist) && f[2].equals(song))
                return AppConfig.getInstance().baseUrl + "art/" + (i - 1) + "/600x600bb.png";
        }
        return null;
    }

    @Test
    public void theScreenAsksForMediaArtForTheStreamTitleAndShowsTheImage() throws Exception {
        ActivityNowPlaying a = screen.get();
        // the clips are short: whichever title is on, its artwork reaches the session and the screen
        assertTrue(Playback.waitFor(() -> {
            try {
                String art = artFor(RADYOPlayerService.currentSession.line1, RADYOPlayerService.currentSession.line2);
                // The same URL has to reach three places: the session's description, the image
                // view's requested URL, and a decoded bitmap in that view.
                return art != null && art.equals(RADYOPlayerService.currentSession.description)
                        && art.equals(a.stationImageView.imageUrl)
                        && a.stationImageView.getDrawable() instanceof BitmapDrawable;
            } catch (Exception e) {
                // artFor can throw a checked exception while reading the file, so it is rethrown
                // unchecked inside the polled condition.
                throw new RuntimeException(e);
            }
        }, 8000));
        // the downloaded placeholder, decoded (the screen's own placeholder is a drawable resource)
        assertTrue(((BitmapDrawable) a.stationImageView.getDrawable()).getBitmap().getWidth() > 0);
        // the search's answer is kept: the screen offers the Apple Music link
        assertEquals(View.VISIBLE, a.appleMusicContainer.getVisibility());
    }

    /** The service's playback notification is posted, ongoing, and names the station (as its
     *  title, or as its sub text once the stream's title shows). */
    private boolean ongoingNotificationShows(String station) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1337);
        // The notification with id 1337 counts only while its ongoing flag is set and the station
        // name is its title or its sub text.
        return n != null && (n.flags & Notification.FLAG_ONGOING_EVENT) != 0
                && (station.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || station.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT))));
    }

    @Test
    public void theStopButtonEndsPlaybackAndTheNotificationAndPlayBringsThemBack() {
        ActivityNowPlaying a = screen.get();
        RADYOPlayerService service = RADYOMain.instance.playerService;
        Station station = manager.getSelectedStation();
        assertTrue(Playback.waitFor(() -> ongoingNotificationShows(station.name), 2000));

        // stop: the service leaves the foreground and its notification can be swiped away
        a.findViewById(R.id.buttonPlayStop).performClick();
        assertTrue(Playback.waitFor(() -> RADYOPlayerService.state == RADYOPlayerService.PlayerState.STATE_STOPPED, 3000));
        // This condition never holds, so the call simply waits the full second and lets work
        // posted after the stop finish before the checks below.
        Playback.waitFor(() -> false, 1000);
        assertFalse(manager.isServicePlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        Notification stopped = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1337);
        // After a stop the notification is either removed or left without the ongoing flag, and
        // either outcome passes.
        assertTrue(stopped == null || (stopped.flags & Notification.FLAG_ONGOING_EVENT) == 0);

        // play again: back in the foreground with the playing notification
        a.findViewById(R.id.buttonPlayStop).performClick();
        assertTrue(Playback.waitFor(Playback::playing, 6000));
        assertFalse(shadowOf(service).isForegroundStopped());
        assertTrue(Playback.waitFor(() -> ongoingNotificationShows(station.name), 2000));
    }

    @Test
    public void theSleepTimerStopsPlaybackWhenItRunsOut() {
        ActivityNowPlaying a = screen.get();
        // Menu item 1020 opens the timer dialog, which the next lines confirm.
        shadowOf(a).clickMenuItem(1020);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimerDialog);
        ListView choices = ((TimerDialog) dialog).list;
        // the first choice: 15 minutes
        shadowOf(choices).performItemClick(0);
        // getRemaining counts in seconds: the first choice of 15 minutes gives 15 * 60 = 900.
        assertEquals(15 * 60, SleepTimer.getInstance().getRemaining());
        assertTrue(Playback.playing());

        // idleFor advances the looper's clock, so 14 of the 15 minutes pass without real waiting
        // and playback must still be on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(Playback.playing());
        // The last minute reaches 15 minutes in total, so the timer runs out and stops playback,
        // leaving 0 seconds remaining.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(Playback.waitFor(() -> RADYOPlayerService.state == RADYOPlayerService.PlayerState.STATE_STOPPED, 3000));
        assertEquals(0, SleepTimer.getInstance().getRemaining());
    }
}
