package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PlainStationsFragment;
import unnamed.Station;

/**
 * Next and previous walk the list the playing station was chosen from: a genre's stations screen
 * of one country, then of another, in one run of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi") // a phone tall enough for the mini player
public class NextPreviousTest {
    RADYOMain app;

    @After
    public void tearDown() {
        PlaybackRig.stop();
    }

    /** Opens a country's genres, taps the genre, and taps the station on its stations screen. */
    private ActivityStations tapStation(String region, String genre, String station) {
        ActivityRegionGenres genres = Robolectric.buildActivity(ActivityRegionGenres.class,
                new Intent(app, ActivityRegionGenres.class).putExtra("region", region)).setup().get();
        PlaybackRig.idle();
        for (int i = 2; i < genres.genreAdapter.getCount(); i++) {
            if (genres.genreAdapter.getItem(i).title.equals(genre)) {
                // A genre that is not found clicks nothing, and then no activity has been started.
                genres.genreAdapter.getView(i, null, genres.genreList).performClick();
            }
        }
        // Robolectric does not launch the started activity; the stations screen is built from the
        // recorded intent.
        Intent toStations = shadowOf(genres).getNextStartedActivity();
        ActivityStations screen = Robolectric.buildActivity(ActivityStations.class, toStations).setup().get();
        PlaybackRig.idle();
        PlainStationsFragment list = (PlainStationsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        // Only the tiles laid out on screen are children, so a station below the fold is never
        // clicked and the wait below fails. The tall-screen qualifiers keep these stations in
        // view.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            RDYStationButton tile = (RDYStationButton) list.recyclerView.getChildAt(i);
            if (tile.getStation().name.equals(station)) {
                tile.clickerView.performClick();
            }
        }
        // The station name is the failure message.
        assertTrue(station, PlaybackRig.waitFor(() -> playing(station)));
        return screen;
    }

    private static boolean playing(String name) {
        Station s = RadioStationManager.getInstance().getSelectedStation();
        // False while nothing is selected, and false until the service reports playing.
        return s != null && s.name.equals(name) && PlaybackRig.playing();
    }

    @Test
    public void nextAndPreviousStayInTheGenreListThePlayingStationWasTappedIn() throws Exception {
        app = PlaybackRig.start();
        // the launcher stays open below (its sections listen to what is played)
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        PlaybackRig.idle();
        // The first screen is finished so that the later stations screen, and its list, are the
        // ones next and previous follow.
        tapStation("de", "Jazz", "Alpen Jazz").finish();
        ActivityStations pop = tapStation("us", "Pop", "Austin Rock");

        // The mini player's buttons are looked up from the window's root view.
        View miniPlayer = pop.findViewById(R.id.mpv_buttonNext).getRootView();
        miniPlayer.findViewById(R.id.mpv_buttonNext).performClick();
        assertTrue(PlaybackRig.waitFor(() -> playing("Bay Area Hits")));
        miniPlayer.findViewById(R.id.mpv_buttonPrev).performClick();
        assertTrue(PlaybackRig.waitFor(() -> playing("Austin Rock")));

        // the notification's next (3) and previous (1) buttons, as the system delivers them
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Order matters: next moves from "Austin Rock" to "Bay Area Hits", and previous moves
        // back.
        for (int button : new int[]{3, 1}) {
            WidgetsAndRemoteTest.pressNotificationButton(app, shadowOf(nm).getNotification(1337).actions[button]);
            String expected = button == 3 ? "Bay Area Hits" : "Austin Rock";
            assertTrue(expected, PlaybackRig.waitFor(() -> playing(expected)));
        }
        // Moving through the list keeps the section the last station was tapped in.
        assertEquals("us", RadioStationManager.getInstance().currentSection);
    }
}
