package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import unnamed.DeviceUtils;
import unnamed.Station;
import unnamed.StationListLoader;
import unnamed.StationRepository;

/**
 * The refresh of a country's list from the server (StationListLoader, which loadRegion's version
 * check starts): its request carries the signed query, which cannot be built without the hidden
 * key table, so the code takes its failure path: every mirror counts as failed, the mirror counter
 * goes back to the first one, and the catalogue's list and list version stay as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class StationListRefreshTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private static List<String> names(List<Station> stations) {
        List<String> out = new ArrayList<>();
        for (Station s : stations) {
            out.add(s.name);
        }
        return out;
    }

    @Test
    public void withoutTheSigningKeyTheRefreshLeavesTheCountrysList() {
        // Creates the Application from the manifest before the manager singleton is first used.
        RuntimeEnvironment.getApplication();
        RadioStationManager manager = RadioStationManager.getInstance();
        manager.loadRegion("gb");
        List<String> before = names(manager.stationList);
        int versionBefore = StationRepository.getInstance().getListVersion("gb");
        // The "gb" list as loaded holds five stations. The checks after the refresh compare
        // against this snapshot.
        assertEquals(5, before.size());
        // the device is online, so the loader goes as far as building its request
        assertTrue(DeviceUtils.isNetworkAvailable());

        // run() is called on this thread, so the failure path has finished before the asserts
        // below.
        new StationListLoader(manager, "gb").run();

        // 0 is the first mirror: the counter went back after every mirror failed.
        assertEquals(0, manager.counter);
        assertEquals(versionBefore, StationRepository.getInstance().getListVersion("gb"));
        assertEquals(before, names(manager.stationList));
        // A second load reads the stored list again, showing the failed refresh wrote nothing.
        manager.loadRegion("gb");
        assertEquals(before, names(manager.stationList));
    }
}
