package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.NowPlayingManager;
import unnamed.RadyoCenterFragment;
import unnamed.RadyoCenterItemView;
import unnamed.SectionsPagerAdapter;

/**
 * The main screen's "playing around" page (RadyoCenterFragment): it shows the now-playing list
 * that NowPlayingManager loads from its cache (the answer of an earlier server refresh), and a tap
 * on a row plays that station. The refresh from the server (radyocenter/) stops at the signed
 * query, which the hidden key table keeps from being built.
 */
@RunWith(RobolectricTestRunner.class)
public class RadyoCenterTest {

    @Before
    public void setUp() throws Exception {
        PlaybackRig.start();
    }

    @After
    public void tearDown() {
        Playback.stop();
        RadioStationManager.getInstance().getHelper().stop();
        PlaybackRig.stop();
    }

    /**
     * Sends one request to the configured server and returns the whole answer as UTF-8 text. A
     * non-null body is written as the request body, which makes HttpURLConnection send a POST. A
     * null body sends a plain GET. An error status surfaces as the IOException of getInputStream.
     */
    private static String http(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getInstance().baseUrl + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            in.transferTo(all);
            return all.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void thePlayingAroundPageShowsTheCachedListAndATapPlaysTheStation() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SectionsPagerAdapter pages = (SectionsPagerAdapter) main.viewPager.getAdapter();
        int page = SectionsPagerAdapter.sectionKeys.indexOf("radyocenter");
        assertEquals(AppInfo.getString("SectionHappeningAround"), pages.getPageTitle(page).toString());
        // another listener's play of station 101, and the server's list made from it as an earlier
        // refresh of the app left it in the cache (taken as a clip starts: the code drops songs
        // that have ended)
        http("tell/", "event=1&label=101&value=0");
        // Polls up to 100 times, 50 ms apart (about 5 s), for an answer whose first entry is less
        // than one second old. This way the cached list holds the play just told, not an older
        // one. If no answer qualifies, answer stays null.
        String answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            String a = http("radyocenter/", null);
            // The entry's ts is compared with DeviceUtils.currentTimeSeconds(), so both are in
            // seconds.
            long ts = new JSONArray(a).getJSONObject(0).getJSONObject("data").getJSONArray("data").getJSONObject(0).getLong("ts");
            if (DeviceUtils.currentTimeSeconds() - ts < 1)
                answer = a;
            else
                Thread.sleep(50);
        }
        DeviceUtils.writeCache(answer, "localnowplaying");

        main.viewPager.setCurrentItem(page);
        // The condition is never true, so this only lets queued work run for the whole 200 limit
        // before the page is inspected.
        Playback.waitFor(() -> false, 200);

        RadyoCenterFragment center = (RadyoCenterFragment) pages.getItem(page);
        assertEquals("main.radyocenter", AppSettings.getInstance().getString("lastSelectedFragment", null));
        NowPlayingManager helper = RadioStationManager.getInstance().getHelper();
        assertNotNull(helper.nowPlayingItems);
        // This checks identity, not equals: the fragment must hold the manager's own list object.
        assertTrue(center.cachedItems == helper.nowPlayingItems);
        // the refresh from the server went no further than the signed query
        assertNull(helper.request);
        // Exactly one refresh was started, and it never got as far as a request.
        assertEquals(1, helper.pendingRefreshes);

        Playback.waitFor(() -> center.listView.getChildCount() > 0, 1000);
        List<RadyoCenterItemView> rows = new ArrayList<>();
        for (int i = 0; i < center.listView.getChildCount(); i++) {
            // Each list child wraps the item view as its first child.
            View row = ((ViewGroup) center.listView.getChildAt(i)).getChildAt(0);
            rows.add((RadyoCenterItemView) row);
        }
        assertEquals(1, rows.size());
        RadyoCenterItemView row = rows.get(0);
        assertEquals("Radyo Anadolu", row.stationView.getText().toString());
        assertTrue(row.songView.getText().toString().contains(" - "));

        row.performClick();
        RadioStationManager manager = RadioStationManager.getInstance();
        // Both conditions are waited for, so the identifier check below has a selected station to
        // read.
        assertTrue(Playback.waitFor(() -> Playback.playing() && manager.getSelectedStation() != null, 8000));
        assertEquals("101", manager.getSelectedStation().getIdentifier());
    }
}
