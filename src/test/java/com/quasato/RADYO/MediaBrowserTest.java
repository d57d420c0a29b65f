package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import unnamed.DeviceUtils;
import unnamed.MediaSessionHolder;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * A media browser client (as a car connects) binds to RadyoMediaBrowserService, which shares the
 * app's media session: it browses the tree, searches the catalogue, and plays an item through the
 * session.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest {
    private ServiceController<RadyoMediaBrowserService> service;
    private ServiceController<RADYOPlayerService> player;
    private MediaBrowserCompat browser;

    /**
     * Up to 200 rounds of 50 ms, about 10 s, with one last idle so callbacks posted in the final
     * round also run. It never fails by itself.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first load, then unsubscribes so a later subscribe to the same id starts fresh.
     */
    private List<MediaBrowserCompat.MediaItem> children(String parentId) throws InterruptedException {
        final List<List<MediaBrowserCompat.MediaItem>> got = new ArrayList<>();
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaBrowserCompat.MediaItem> items) {
                got.add(items);
            }
        });
        waitFor(() -> !got.isEmpty());
        browser.unsubscribe(parentId);
        assertFalse("no children of " + parentId, got.isEmpty());
        return got.get(0);
    }

    private static List<String> titles(List<MediaBrowserCompat.MediaItem> items) {
        List<String> t = new ArrayList<>();
        for (MediaBrowserCompat.MediaItem i : items)
            t.add(String.valueOf(i.getDescription().getTitle()));
        return t;
    }

    private void connect() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, RadyoMediaBrowserService.class);
        // Both bind targets are registered before connect, as the browser and a later play bind to
        // them.
        service = Robolectric.buildService(RadyoMediaBrowserService.class).create();
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.get().onBind(bind));
        // the player service the app binds to when a station is played, as the system would start it
        Intent play = new Intent(app, RADYOPlayerService.class);
        player = Robolectric.buildService(RADYOPlayerService.class, play).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(play,
                new ComponentName(app, RADYOPlayerService.class), player.get().onBind(play));
        // Array holder, so the anonymous callback can set it.
        final boolean[] connected = {false};
        browser = new MediaBrowserCompat(app, name, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }
        }, null);
        browser.connect();
        waitFor(() -> connected[0]);
        assertTrue(connected[0]);
    }

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (browser != null)
            browser.disconnect();
        RadioStationManager.getInstance().stopPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        if (service != null)
            service.destroy();
        if (player != null)
            player.destroy();
        StandInServer.stop();
    }

    /** The callback the app gave its media session, as the system reaches it. */
    static MediaSession.Callback sessionCallback() {
        MediaSession session = (MediaSession) MediaSessionHolder.getInstance().getSession().getMediaSession();
        // Follows two nested private fields both named mCallback inside the platform MediaSession.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mCallback"), "mCallback");
    }

    @Test
    public void aClientBrowsesTheTreeSearchesAndPlaysAnItem() throws Exception {
        // Makes sure the application exists before the repository is used.
        RuntimeEnvironment.getApplication();
        // the app's data: a favourite, two stations with playtime, a custom station, and the
        // "playing around" list the center keeps in its cache
        List<Station> stations = StationRepository.getInstance().searchStations("a", 3, false);
        Station favourite = stations.get(0);
        RadioStationManager.getInstance().addFavorite(favourite);
        // 60 s versus 300 s, so most_listened lists stations[2] before stations[1]; the favourite
        // has no playtime and is absent.
        RadioStationManager.getInstance().addPlaytime(stations.get(1).getIdentifier(), 60);
        RadioStationManager.getInstance().addPlaytime(stations.get(2).getIdentifier(), 300);
        Station custom = new Station("My stand-in radio", "http://127.0.0.1:18470/stream/1");
        custom.type = Station.StationType.STATION_TYPE_CUSTOM;
        StationRepository.getInstance().saveCustomStation(custom);
        // ts is written in epoch seconds, taken now.
        long now = System.currentTimeMillis() / 1000;
        DeviceUtils.writeCache("[{\"key\":\"nowplaying\",\"title\":\"Playing around\",\"data\":{\"data\":["
                + "{\"stid\":\"" + favourite.id + "\",\"stname\":\"" + favourite.name + "\",\"artist\":\"An Artist\","
                + "\"song\":\"A Song\",\"ts\":\"" + now + "\",\"tlength\":600}]}}]", "localnowplaying");

        connect();
        assertEquals("radyo_media_root_id", browser.getRoot());
        assertEquals(MediaSessionHolder.getInstance().getSession().getSessionToken(), browser.getSessionToken());

        // the root's load first refreshes the center list through a signed query; without the
        // hidden key table the signing throws, and the root's children never come
        final List<List<MediaBrowserCompat.MediaItem>> rootItems = new ArrayList<>();
        browser.subscribe(browser.getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaBrowserCompat.MediaItem> items) {
                rootItems.add(items);
            }
        });
        // The root load's exception surfaces from idle(), which is why the test asserts it here.
        NullPointerException signing = assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        boolean fromSigning = false;
        for (StackTraceElement e : signing.getStackTrace())
            fromSigning |= e.getClassName().equals("unnamed.DeviceUtils") && e.getMethodName().equals("buildSignedQuery");
        // (the JVM may drop the trace of an exception thrown often at the same place)
        assertTrue(fromSigning || signing.getStackTrace().length == 0);
        assertTrue(rootItems.isEmpty());
        browser.unsubscribe(browser.getRoot());

        // each root child lists the app's data
        List<MediaBrowserCompat.MediaItem> favourites = children("favorites");
        assertEquals(List.of(favourite.name), titles(favourites));
        assertTrue(favourites.get(0).isPlayable());
        // Media ids are the type code, "_", then the station identifier.
        assertEquals(favourite.type.code + "_" + favourite.getIdentifier(), favourites.get(0).getMediaId());
        assertEquals(List.of(stations.get(2).name, stations.get(1).name), titles(children("most_listened")));
        assertEquals(List.of(custom.name), titles(children("custom_stations")));
        // An empty list still counts as a load, so children() returns it.
        assertEquals(List.of(), titles(children("recordings")));
        List<MediaBrowserCompat.MediaItem> around = children("playing_around");
        // Title is "artist - song"; the subtitle is the station's name.
        assertEquals(List.of("An Artist - A Song"), titles(around));
        assertEquals(favourite.name, String.valueOf(around.get(0).getDescription().getSubtitle()));

        // the search goes through the catalogue (LoadStationsTask), at most 15 results
        final List<List<MediaBrowserCompat.MediaItem>> found = new ArrayList<>();
        browser.search(favourite.name, null, new MediaBrowserCompat.SearchCallback() {
            @Override
            public void onSearchResult(String query, Bundle extras, List<MediaBrowserCompat.MediaItem> items) {
                found.add(items);
            }
        });
        waitFor(() -> !found.isEmpty());
        assertFalse(found.isEmpty());
        List<String> expected = new ArrayList<>();
        for (Station s : StationRepository.getInstance().searchStations(favourite.name, 15, false))
            expected.add(s.name);
        assertTrue(expected.contains(favourite.name));
        // Same names in the same order as the repository search capped at 15.
        assertEquals(expected, titles(found.get(0)));

        // playing an item through the shared session starts that station
        // (Robolectric's session service does not carry a controller's commands to the session, so
        // the command goes to the callback the app gave its session, as the system delivers it)
        MediaBrowserCompat.MediaItem item = around.get(0);
        // The playing_around item refers to the favourite, so that station must start.
        sessionCallback().onPlayFromMediaId(item.getMediaId(), item.getDescription().getExtras());
        RadioStationManager manager = RadioStationManager.getInstance();
        // Up to about 10 s for the station to be selected and the service to play.
        waitFor(() -> manager.selectedStation != null && manager.isServicePlaying());
        assertNotNull(manager.selectedStation);
        assertEquals(favourite.getIdentifier(), manager.selectedStation.getIdentifier());
        assertTrue(manager.isServicePlaying());
    }
}
