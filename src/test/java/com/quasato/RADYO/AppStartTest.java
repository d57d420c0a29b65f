/*
 * Robolectric tests of the app's state right after start-up. Each test first fetches the
 * Application that Robolectric built from the manifest, which has already run its start-up.
 * Several tests then read or change shared singletons (AppSettings, AppConfig, RdyEventBus) and
 * call RADYOMain's section and premium methods. State that a test changes, such as the event bus
 * registration, is undone within that test.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.Country;
import unnamed.RdyEventBus;
import unnamed.SectionTracker;

/**
 * The program's start: Robolectric creates the Application the manifest names, whose onCreate
 * runs initialize() with the bundled catalogue, the settings and the texts from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theManifestsApplicationInitializesAndLoadsTheSections() {
        // The cast holds only because the manifest names RADYOMain. Fetching the application is
        // also what runs its onCreate, which every assertion below relies on.
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();

        assertEquals("com.quasato.RADYO", app.getPackageName());
        assertSame(app, RADYOMain.instance);
        assertTrue(app.initialized);
        assertTrue(app.sectionsLoaded);

        // the default sections; those without data (no favourites, recordings ... yet) carry no tracker
        assertEquals(SectionTracker.SectionType.REGIONS, app.sections.get("Regions").section);
        assertEquals(SectionTracker.SectionType.MOST_LISTENED, app.sections.get("MostListened").section);

        // the regions section: the catalogue's countries (liste_surumu), none used yet
        Set<String> codes = new HashSet<>();
        for (Object o : app.getSectionItems("Regions"))
            codes.add(((Country) o).getCode());
        // Because this compares sets, neither order nor repeats in the section count. Exactly
        // these four codes must be present: a missing one or an extra one fails.
        assertEquals(Set.of("tr", "de", "us", "gb"), codes);

        // the texts of the device's language (English here) and the server settings from the assets
        assertEquals("en", AppInfo.getInstance().languageCode);
        assertEquals("Countries", AppInfo.getString("SectionRegions"));
        assertNotNull(AppConfig.getInstance().serverUrl);
        // The server address must be on loopback, so any request the app makes in a test goes to a
        // local server.
        assertTrue(AppConfig.getInstance().serverUrl.startsWith("http://127.0.0.1:"));
    }

    @Test
    public void aListenerThatLeavesOneEventStillHearsItsOthers() {
        RuntimeEnvironment.getApplication();
        List<RdyEventBus.EventType> heard = new ArrayList<>();
        RdyEventBus.Listener listener = new RdyEventBus.Listener() {
            @Override
            public void onRdyEventHappened(RdyEventBus.EventType id, Object data) {
                heard.add(id);
            }

            @Override
            public String uniqueOwnerIdentification() {
                return "two-events";
            }
        };
        RdyEventBus bus = RdyEventBus.getInstance();
        bus.register(listener, RdyEventBus.EventType.RADYO_ALARMS_CHANGED);
        bus.register(listener, RdyEventBus.EventType.FAVORITES_CHANGED);
        // unregisterFor removes the listener for one event type only. The posts below then reach
        // it just for FAVORITES_CHANGED, so heard holds that single entry.
        bus.unregisterFor(listener, RdyEventBus.EventType.RADYO_ALARMS_CHANGED);
        bus.post(RdyEventBus.EventType.RADYO_ALARMS_CHANGED, null);
        bus.post(RdyEventBus.EventType.FAVORITES_CHANGED, null);
        assertEquals(List.of(RdyEventBus.EventType.FAVORITES_CHANGED), heard);
        // The bus is a shared singleton, so the listener is removed from every event to keep later
        // tests from hearing it.
        bus.unregister(listener);
    }

    @Test
    public void aSavedSectionOrderIsFollowedAndTheRegistrationSectionLeftOut() {
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();

        // 7 = OEM_REGISTRATION, 2 = MOST_LISTENED, 0 = REGIONS
        AppSettings.getInstance().putString("sectionOrder", "7,2,0");
        // The sections are cleared first, so the key set checked below holds only what
        // loadSections builds from the saved order.
        app.clearSections();
        app.loadSections();

        // Entry 7 is dropped, which leaves only the sections for 2 and 0. A key set does not keep
        // order, so only which sections exist is checked here.
        assertEquals(Set.of("MostListened", "Regions"), app.sections.keySet());
    }

    @Test
    public void purchaseRecordsInTheSettingsWithoutAMatchingSignatureGiveNoPremium() {
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
        AppSettings s = AppSettings.getInstance();
        s.putString("fguid", "device-1");
        s.putString("fguidts", "1700000000");
        for (String k : new String[]{"PREMIUMAe", "PREMIUMAc", "PREMIUMCe", "PREMIUMCc"})
            s.putString(k, "1700000000");
        s.putString("PREMIUMA", "1");
        s.putString("PREMIUMB", "0123456789abcdef0123456789abcdef");

        // The purchase records are present, but PREMIUMB does not match what these values require.
        // So the purchase is invalid, and neither premium check passes.
        assertFalse(app.isPurchaseValid());
        assertFalse(app.isPremium());
        assertFalse(app.hasPremiumAccess());
    }
}
