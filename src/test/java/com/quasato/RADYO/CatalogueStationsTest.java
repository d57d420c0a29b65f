package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Station;

/**
 * A country's stations come from the bundled catalogue (radyoa.sqlite, copied from the assets on
 * first use) through RadioStationManager.loadRegion, as the region screen loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueStationsTest {

    /** The names of a country's rows in src/main/catalogue/kanal.tsv, in file order. */
    private static List<String> namesInDataFile(String country) throws Exception {
        List<String> names = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                new FileInputStream("src/main/catalogue/kanal.tsv"), StandardCharsets.UTF_8))) {
            // The first line is the header; columns are found by name, and the -1 limit keeps
            // trailing empty fields so indexes line up.
            List<String> header = Arrays.asList(r.readLine().split("\t", -1));
            int name = header.indexOf("kanal_ismi"), ulke = header.indexOf("ulke");
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.split("\t", -1);
                // If a named column is absent, indexOf gives -1 and this throws
                // ArrayIndexOutOfBoundsException.
                if (f[ulke].equals(country))
                    names.add(f[name]);
            }
        }
        return names;
    }

    private static boolean isSorted(List<String> names) {
        // Case-insensitive, the same order the expected list is sorted into below; equal
        // neighbours count as sorted.
        for (int i = 1; i < names.size(); i++)
            if (String.CASE_INSENSITIVE_ORDER.compare(names.get(i - 1), names.get(i)) > 0)
                return false;
        return true;
    }

    @Test
    public void loadRegionListsTheCountrysStationsFromTheBundledCatalogue() throws Exception {
        RuntimeEnvironment.getApplication();
        RadioStationManager manager = RadioStationManager.getInstance();

        manager.loadRegion("de");

        // a country's list is shown sorted by name (the data file has them in another order)
        List<String> expected = namesInDataFile("de");
        assertEquals(5, expected.size());
        // Without this, an already sorted data file would let the order assertion pass whether or
        // not the list is sorted.
        assertFalse(isSorted(expected));
        expected.sort(String.CASE_INSENSITIVE_ORDER);
        List<String> loaded = new ArrayList<>();
        // stationList holds exactly the loaded country's stations, so its order is the shown
        // order.
        for (Station s : manager.stationList) {
            loaded.add(s.name);
            assertEquals("de", s.region);
            assertFalse(s.favorite);
            // catalogue stream addresses are plain, so they are played as stored
            assertEquals(s.streamUrl, s.getPlayableUrl());
        }
        assertEquals(expected, loaded);
        // currentSection is the country code after a region load.
        assertEquals("de", manager.currentSection);
        // the country now counts as used, so the regions section lists it first
        assertTrue(unnamed.StationRepository.getInstance().getTopCountries(1).iterator().next().getCode().equals("de"));
    }
}
