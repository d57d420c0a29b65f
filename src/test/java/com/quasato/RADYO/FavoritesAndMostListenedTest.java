package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FavoritesFragment;
import unnamed.MostListenedFragment;
import unnamed.PlainStationsFragment;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * Favourites added and removed from a station tile (long press) and from the now-playing screen's
 * button, shown in the favourites screen in the order they were added; the most-listened screen
 * lists stations by the playtime that playing them adds up.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndMostListenedTest {
    /**
     * Shared singleton; setUp loads the "gb" list into manager.stationList, and the tests index up
     * to its fourth station and second tile.
     */
    RadioStationManager manager;

    @Before
    public void setUp() throws Exception {
        PlaybackRig.start();
        manager = RadioStationManager.getInstance();
        manager.loadRegion("gb");
    }

    @After
    public void tearDown() {
        // Playback stops first, while the rig it runs on is still up.
        Playback.stop();
        PlaybackRig.stop();
    }

    /**
     * Builds a fresh favourites screen on each call, so it shows what is stored at that moment, in
     * the container's child order.
     */
    private static List<String> favouritesShown() {
        ActivityFavorites screen = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
        // Runs pending work so the container holds its tiles before it is read.
        PlaybackRig.idle();
        FavoritesFragment fragment = (FavoritesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        List<String> names = new ArrayList<>();
        // child 0 is the hub tile, the others are the favourites' station buttons
        for (int i = 1; i < fragment.container.getChildCount(); i++)
            names.add(((RDYStationButton) fragment.container.getChildAt(i)).getStation().name);
        return names;
    }

    @SuppressWarnings("unchecked")
    private static List<Station> favouritesStored() {
        return (List<Station>) StationRepository.getInstance().getFavouriteStations(0, false).get("stations");
    }

    /**
     * Waits up to 8 s until the service plays this exact station object, then lets ms more pass;
     * with ms 0 it only waits for the start.
     */
    private void playFor(Station station, long ms) {
        manager.playStation(station, true, false);
        assertTrue(Playback.waitFor(() -> Playback.playing() && manager.getSelectedStation() == station, 8000));
        // the looper's clock, which the service's listening time reads, goes on meanwhile
        Playback.waitFor(() -> false, ms);
    }

    @Test
    public void favouritesFromAStationTileAndTheNowPlayingScreenShowInTheFavouritesList() {
        ActivityStations stations = Robolectric.buildActivity(ActivityStations.class).setup().get();
        PlaybackRig.idle();
        PlainStationsFragment list = (PlainStationsFragment) stations.getSupportFragmentManager().findFragmentById(R.id.content);
        // Needs at least two laid-out tiles.
        RDYStationButton first = (RDYStationButton) list.recyclerView.getChildAt(0);
        Station a = first.getStation();
        Station b = ((RDYStationButton) list.recyclerView.getChildAt(1)).getStation();

        // a long press on a tile makes its station a favourite
        first.clickerView.performLongClick();
        assertTrue(a.favorite);
        assertEquals(View.VISIBLE, first.favoriteIcon.getVisibility());

        // the now-playing screen's button makes the playing station one
        playFor(b, 0);
        ActivityNowPlaying nowPlaying = Robolectric.buildActivity(ActivityNowPlaying.class).setup().get();
        nowPlaying.favoriteButton.performClick();
        assertTrue(manager.getSelectedStation().favorite);

        // Order a, b is the order they were added, not the tiles' order.
        assertEquals(List.of(a.name, b.name), favouritesShown());
        List<Station> stored = favouritesStored();
        // favoriteOrder counts from 1 in adding order.
        assertEquals(1, stored.get(0).favoriteOrder);
        assertEquals(2, stored.get(1).favoriteOrder);

        // removed again from the tile
        first.clickerView.performLongClick();
        assertFalse(a.favorite);
        assertEquals(View.GONE, first.favoriteIcon.getVisibility());
        assertEquals(List.of(b.name), favouritesShown());

        // and from the now-playing screen
        nowPlaying.favoriteButton.performClick();
        assertFalse(manager.getSelectedStation().favorite);
        assertTrue(favouritesShown().isEmpty());
    }

    @Test
    public void mostListenedListsStationsByTheirPlaytime() {
        // stations the other test doesn't play (the tests of this class share one database)
        Station c = manager.stationList.get(2);
        Station d = manager.stationList.get(3);
        // Built before any playtime, so the checks below show this already open fragment updating
        // itself.
        ActivityMostListened screen = Robolectric.buildActivity(ActivityMostListened.class).setup().get();
        PlaybackRig.idle();
        MostListenedFragment fragment = (MostListenedFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        assertFalse(shown(fragment).contains(c.name));

        // c gets 3000 ms and d 1000 ms, so c ranks above d.
        playFor(c, 3000);
        playFor(d, 1000);
        Playback.stop();
        List<String> order = shown(fragment);
        assertTrue(order.contains(d.name));
        assertTrue(order.indexOf(c.name) < order.indexOf(d.name));

        // d listened to longer now: it moves up as its playtime is added
        playFor(d, 4000);
        Playback.stop();
        order = shown(fragment);
        assertTrue(order.indexOf(d.name) < order.indexOf(c.name));
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }

    /**
     * Reads only the first getStationCount() children, so every tile must be laid out in the grid.
     */
    private static List<String> shown(MostListenedFragment fragment) {
        // a frame passes, in which the grid lays out its new tiles
        Playback.waitFor(() -> false, 100);
        List<String> names = new ArrayList<>();
        ViewGroup grid = fragment.recyclerView;
        for (int i = 0; i < fragment.adapter.getStationCount(); i++)
            names.add(((RDYStationButton) grid.getChildAt(i)).getStation().name);
        return names;
    }
}
