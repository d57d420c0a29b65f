package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * ActivitySearch started with an ACTION_SEARCH intent, as the system's search delivers it: the
 * catalogue's matches in a station grid whose buttons play; a query the catalogue doesn't match
 * goes to the server's search, whose request is signed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ServiceController<RADYOPlayerService> player;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the player service the app binds to when a station is played, as the system would start it
        Application app = RuntimeEnvironment.getApplication();
        Intent play = new Intent(app, RADYOPlayerService.class);
        // Robolectric does not start services on bindService, so the shadow is told which binder
        // to hand back for this intent.
        player = Robolectric.buildService(RADYOPlayerService.class, play).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(play,
                new ComponentName(app, RADYOPlayerService.class), player.get().onBind(play));
    }

    @After
    public void tearDown() {
        // Playback is stopped, and the main looper idled so the stop reaches the service, before
        // the service is destroyed.
        RadioStationManager.getInstance().stopPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        player.destroy();
        StandInServer.stop();
    }

    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    @Test
    public void aQueryShowsTheMatchingCatalogueStationsAndATapPlaysOne() throws Exception {
        // Creates the application before the catalogue is read.
        RuntimeEnvironment.getApplication();
        Station some = StationRepository.getInstance().searchStations("a", 1, false).get(0);
        // The query is the first four characters of a catalogue name, or fewer for a shorter name,
        // so at least that station matches.
        String query = some.name.substring(0, Math.min(4, some.name.length()));

        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class, search(query)).setup().get();

        List<String> expected = new ArrayList<>();
        // This uses the same query and limit of 20 the screen is expected to use. Lists compare
        // element by element, so the order must match too.
        for (Station s : StationRepository.getInstance().searchStations(query, 20, false))
            expected.add(s.name);
        assertTrue(expected.contains(some.name));
        List<String> shown = new ArrayList<>();
        for (Station s : activity.adapter.items)
            shown.add(s.name);
        assertEquals(expected, shown);
        // local hits offer the server's search as well
        assertEquals(View.VISIBLE, activity.searchOnlineButton.getVisibility());

        // a tap on a result plays it and closes the search
        shadowOf(Looper.getMainLooper()).idle();
        RDYStationButton button = null;
        for (int i = 0; i < activity.recyclerView.getChildCount() && button == null; i++)
            if (activity.recyclerView.getChildAt(i) instanceof RDYStationButton)
                button = (RDYStationButton) activity.recyclerView.getChildAt(i);
        Station tapped = button.getStation();
        button.clickerView.performClick();
        assertTrue(activity.isFinishing());
        RadioStationManager manager = RadioStationManager.getInstance();
        // Up to 200 rounds of 50 ms, about 10 s, idling the main looper each round, since the
        // service connection is delivered there.
        for (int i = 0; i < 200 && !(manager.selectedStation != null && manager.isServicePlaying()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(tapped.getIdentifier(), manager.selectedStation.getIdentifier());
        assertTrue(manager.isServicePlaying());
    }

    @Test
    public void aQueryWithASpaceBeforeItsWordIsStillSearched() {
        RuntimeEnvironment.getApplication();
        Station some = StationRepository.getInstance().searchStations(" ", 1, false).get(0);
        // Takes the text from the first space to the end, so the query starts with a space.
        String query = some.name.substring(some.name.indexOf(' '));

        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class, search(query)).setup().get();

        assertNotNull(activity.adapter.items);
        assertEquals(StationRepository.getInstance().searchStations(query, 20, false).size(), activity.adapter.items.size());
    }

    @Test
    public void aQueryTheCatalogueDoesNotMatchGoesToTheServerWhoseSigningFailsWithoutTheKeyTable() {
        RuntimeEnvironment.getApplication();
        String query = "qqzzxx";
        // This query must match nothing in the catalogue, or the page never asks the server.
        assertTrue(StationRepository.getInstance().searchStations(query, 20, false).isEmpty());

        // without local hits the page asks the server (?cmd=search); the signed query throws
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(ActivitySearch.class, search(query)).setup());
        boolean fromSigning = false;
        // Only an exception with DeviceUtils.buildSignedQuery on its stack counts, so a
        // NullPointerException from elsewhere fails the test.
        for (StackTraceElement f : e.getStackTrace())
            fromSigning |= f.getClassName().equals("unnamed.DeviceUtils") && f.getMethodName().equals("buildSignedQuery");
        // (the JVM may drop the trace of an exception thrown often at the same place)
        assertTrue(fromSigning || e.getStackTrace().length == 0);
    }
}
