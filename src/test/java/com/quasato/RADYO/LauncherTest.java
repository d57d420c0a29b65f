package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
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
import org.robolectric.annotation.Config;

import standin.StandInServer;
import unnamed.AppInfo;
import unnamed.SectionsPagerAdapter;
import unnamed.Station;

/**
 * The launcher as the system starts it: MainActivity from the manifest with its section tabs, and
 * a station link (radyo://play?...) that plays a catalogue station with the mini player showing it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void stopPlaybackAndServer() {
        RadioStationManager.getInstance().stopPlayback();
        // The wait's result is ignored: after about 3000 ms teardown goes on and stops the server
        // anyway.
        waitFor(() -> RADYOMain.instance.playerService == null || RADYOMain.instance.playerService.streamerThread == null, 3000);
        StandInServer.stop();
    }

    /** Runs the main looper until cond holds or ms pass. */
    private static boolean waitFor(BooleanSupplier cond, long ms) {
        // step counts the looper time already run. With ms = 200 the looper is idled at steps 0,
        // 50, 100, 150 and 200, so false comes back after 250 ms of looper time.
        for (long step = 0; ; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (step >= ms) {
                return false;
            }
            try {
                // idleFor moves only the looper clock, so a real sleep gives background threads
                // time to make progress.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    @Test
    public void mainActivityShowsTheSectionTabsWithTheirTitles() {
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this checks that
        // MainActivity is that entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // A condition that never holds simply runs the looper for its full time, letting work the
        // activity posted during setup finish.
        waitFor(() -> false, 200);

        assertSame(main, RADYOMain.instance.mainActivity);
        List<String> expected = new ArrayList<>();
        // The keys are listed in page order; the pager's titles must match them one for one.
        for (String key : new String[]{"SectionRegions", "SectionFavorites", "SectionMostListened", "SectionCustomStations",
                "SectionRecordings", "SectionHappeningAround", "SectionHistory", "SectionRadyoTweets"}) {
            expected.add(AppInfo.getString(key));
        }
        List<String> titles = new ArrayList<>();
        SectionsPagerAdapter pages = (SectionsPagerAdapter) main.viewPager.getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i).toString());
        }
        assertEquals(expected, titles);
        // the tab row shows the same titles, the first (the countries hub) selected
        List<String> tabTexts = new ArrayList<>();
        // collectTexts walks the tab row depth-first, so any other TextView inside it would also
        // be collected and break the match.
        collectTexts(main.tabIndicator, tabTexts);
        assertEquals(expected, tabTexts);
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    private static void collectTexts(android.view.View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi") // a phone tall enough for the mini player
    public void aRadyoPlayLinkPlaysTheCatalogueStationAndTheMiniPlayerShowsIt() {
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
        // the system's part of RadioStationManager's bindService: the player service and its binder
        Intent service = new Intent(app, RADYOPlayerService.class);
        IBinder binder = Robolectric.buildService(RADYOPlayerService.class, service).create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RADYOPlayerService.class), binder);

        // c, i and st carry the country, the station identifier and the type code, and the
        // assertions below check the first two on the playing station.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("radyo://play?c=de&i=108&st=0"));
        link.setPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();

        RadioStationManager manager = RadioStationManager.getInstance();
        // Up to 15000 ms, since the service must connect, fetch the stream and reach
        // STATE_PLAYING.
        assertTrue(waitFor(() -> manager.getSelectedStation() != null && RADYOPlayerService.state == RADYOPlayerService.PlayerState.STATE_PLAYING, 15000));
        Station playing = manager.getSelectedStation();
        assertEquals("108", playing.getIdentifier());
        assertEquals("de", playing.region);

        TextView miniTitle = main.findViewById(R.id.mpv_textViewFirst);
        assertNotNull(miniTitle);
        // The mini player's title can lag behind the playback state, so it gets its own wait; the
        // assertion after it reports the mismatch.
        waitFor(() -> playing.name.equals(miniTitle.getText().toString()), 3000);
        assertEquals(playing.name, miniTitle.getText().toString());
    }
}
