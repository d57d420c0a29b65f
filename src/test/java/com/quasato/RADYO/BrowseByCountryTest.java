package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.GenreItem;
import unnamed.PlainStationsFragment;
import unnamed.RegionButton;
import unnamed.Station;

/**
 * Browsing by country and genre through the real screens and intents: the countries grid opens a
 * country's genres, a genre opens the stations of that country that carry it.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseByCountryTest {

    /**
     * Runs every task queued on the main looper, so the screens' queued work is done before the
     * next assertion reads it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The genre filter stays on the shared manager: later tests start from the whole list. */
    @After
    public void clearGenreFilter() {
        RadioStationManager manager = RadioStationManager.getInstance();
        manager.setStationList(manager.stationList);
    }

    @Test
    public void countryThenGenreLeadsToThatGenresStations() {
        // Makes sure the application, and the singletons the screens use, exist before any
        // activity is built.
        RuntimeEnvironment.getApplication();

        // the countries grid: one flag button per catalogue country; tapping Germany opens its genres
        ActivityRegions regions = Robolectric.buildActivity(ActivityRegions.class).setup().get();
        idle();
        RegionButton germany = null;
        List<String> codes = new ArrayList<>();
        // Each adapter item is a row of flag buttons, not one country, so every row view is built
        // and its children read in order; codes therefore follows grid order.
        for (int row = 0; row < regions.adapter.getCount(); row++) {
            ViewGroup rowView = (ViewGroup) regions.adapter.getView(row, null, regions.regionList);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                RegionButton b = (RegionButton) rowView.getChildAt(i);
                codes.add(b.region.code);
                if (b.region.code.equals("de")) {
                    germany = b;
                }
            }
        }
        // The order is checked too: four countries, with Germany second.
        assertEquals(List.of("tr", "de", "us", "gb"), codes);
        assertNotNull(germany.flagView.getBackground());
        // The click goes to clickerView, the button's touch target, not to the RegionButton
        // itself.
        germany.clickerView.performClick();
        Intent toGenres = shadowOf(regions).getNextStartedActivity();
        assertEquals(ActivityRegionGenres.class.getName(), toGenres.getComponent().getClassName());
        assertEquals("de", toGenres.getStringExtra("region"));

        // the genres of Germany's stations (after the scan row and the all-stations row), sorted by name
        ActivityRegionGenres genres = Robolectric.buildActivity(ActivityRegionGenres.class, toGenres).setup().get();
        idle();
        List<String> titles = new ArrayList<>();
        int jazzRow = -1;
        // Starts at 2 to skip the scan row (id -2) and the all-stations row, so only real genres
        // go into titles.
        for (int i = 2; i < genres.genreAdapter.getCount(); i++) {
            GenreItem g = genres.genreAdapter.getItem(i);
            titles.add(g.title);
            if (g.title.equals("Jazz")) {
                // jazzRow stays -1 without a Jazz row; the titles assertion below fails before it
                // is used.
                jazzRow = i;
            }
        }
        assertEquals(List.of("Classical", "Jazz", "News", "Pop", "Rock"), titles);
        assertEquals(-2, genres.genreAdapter.getItem(0).id);
        // the second row is the catalogue's genre 0, which lists every station of the country
        assertEquals("All stations", genres.genreAdapter.getItem(1).title);
        // getView builds a fresh row for position 1; clicking it starts the stations screen for
        // genre 0.
        genres.genreAdapter.getView(1, null, genres.genreList).performClick();
        ActivityStations all = Robolectric.buildActivity(ActivityStations.class, shadowOf(genres).getNextStartedActivity()).setup().get();
        idle();
        // 5 is Germany's whole station count, the same count CatalogueStationsTest reads from the
        // data file.
        assertEquals(5, ((PlainStationsFragment) all.getSupportFragmentManager().findFragmentById(R.id.content)).adapter.getItemCount());
        genres.genreAdapter.getView(jazzRow, null, genres.genreList).performClick();
        Intent toStations = shadowOf(genres).getNextStartedActivity();
        assertEquals(ActivityStations.class.getName(), toStations.getComponent().getClassName());
        // The default 0 is the all-stations genre, so a missing extra fails here rather than
        // passing.
        assertEquals(3, toStations.getIntExtra("genre", 0));

        // the stations screen lists Germany's one jazz station, as a tile bound to that station
        ActivityStations stations = Robolectric.buildActivity(ActivityStations.class, toStations).setup().get();
        idle();
        Fragment shown = stations.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof PlainStationsFragment);
        PlainStationsFragment list = (PlainStationsFragment) shown;
        assertEquals(1, list.adapter.getItemCount());
        Station jazz = list.adapter.stations.get(0);
        assertEquals("de", jazz.region);
        // Genres are held as a space-padded id list, so " 3 " matches genre 3 alone and not 13 or
        // 30.
        assertTrue(jazz.genres.contains(" 3 "));
        View tile = list.recyclerView.getChildAt(0);
        assertNotNull(tile);
        // The first recycler child is the tile of the first adapter item.
        assertEquals(jazz, ((RDYStationButton) tile).getStation());
    }

    @Test
    public void aStationTileShowsTheLogoTheLogoHostServesForItsId() throws Exception {
        // The rig runs the local host the logos come from; stop is in finally so a failed
        // assertion doesn't leave it running for later tests.
        PlaybackRig.start();
        try {
            RadioStationManager.getInstance().loadRegion("de");
            ActivityStations stations = Robolectric.buildActivity(ActivityStations.class).setup().get();
            RDYStationButton tile = (RDYStationButton) ((PlainStationsFragment) stations.getSupportFragmentManager()
                    .findFragmentById(R.id.content)).recyclerView.getChildAt(0);
            // For a station with id 7 this is baseUrl + "logo/7.png".
            String logo = AppConfig.getInstance().baseUrl + "logo/" + tile.getStation().id + ".png";
            // The logo loads off the main thread; wait until the image view holds a bitmap.
            assertTrue(PlaybackRig.waitFor(() -> tile.imageView.getDrawable() instanceof BitmapDrawable));
            assertEquals(logo, tile.imageView.imageUrl);
            // the tile shows the picture served at that address (one colour per station)
            Bitmap served = BitmapFactory.decodeStream(new URL(logo).openStream());
            // One pixel is enough: each station's logo is a single colour, so the top-left pixel
            // tells the pictures apart.
            assertEquals(served.getPixel(0, 0), ((BitmapDrawable) tile.imageView.getDrawable()).getBitmap().getPixel(0, 0));
        } finally {
            PlaybackRig.stop();
        }
    }
}
