/*
 * Drives the custom-station screens through their real activities and fragments, and checks the
 * outcome in StationRepository, which all tests here share. The submit helper fills in
 * ActivityCustomStationsForm, presses OK and returns the answer dialog, which appears only after
 * the form's address check finishes. customNames reads back what was stored, so a test sees both
 * what the screen shows and what was saved. setUp and tearDown bracket every test with
 * PlaybackRig's start and stop, and clear recorded dialogs.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.Station;
import unnamed.StationListFragment;
import unnamed.StationRepository;

/**
 * The custom stations: the form (ActivityCustomStationsForm) refuses a missing name and a bad
 * address with its own messages, checks a typed address against the stand-in's stream before
 * saving it, and the station then shows in ActivityCustomStations' list, whose menu edits and
 * deletes it; a station's share address (ActivityStationAnchor) opened as a link adds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomStationsTest {

    @Before
    public void setUp() throws Exception {
        PlaybackRig.start();
        // Without this, a dialog recorded by an earlier test would make the first wait on
        // getLatestAlertDialog succeed at once.
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() {
        PlaybackRig.stop();
    }

    private static String stream(String id) {
        // For example, id "101" gives baseUrl + "stream/101"; the tests look up saved stations by
        // this exact string.
        return AppConfig.getInstance().baseUrl + "stream/" + id;
    }

    private static List<String> customNames() {
        List<String> names = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Station> stations = (List<Station>) StationRepository.getInstance().getCustomStations(0, false).get("stations");
        for (Station s : stations)
            names.add(s.name);
        return names;
    }

    /** Fills in the form and presses OK; waits for the form's answer dialog (after the address check). */
    private static AlertDialog submit(ActivityCustomStationsForm form, String name, String url) {
        // Clearing before the click means the wait below can only be satisfied by a dialog from
        // this submission.
        ShadowAlertDialog.reset();
        form.nameField.setText(name);
        form.urlField.setText(url);
        form.okButton.performClick();
        // The answer is not there right after the click, so the looper is run until a dialog
        // appears; if none comes, the test fails here.
        assertTrue(PlaybackRig.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cleared again so the caller's next wait starts empty; the returned dialog object stays
        // usable for reading its title.
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void theFormRefusesAMissingNameAndABadAddressWithItsOwnMessages() {
        ActivityCustomStationsForm form = Robolectric.buildActivity(ActivityCustomStationsForm.class).setup().get();
        // Built with no intent extras, the form is in add mode; the edit form further down shows a
        // different title.
        assertEquals(AppInfo.getText("AddNewStation"), form.mainTitle.getText().toString());

        // With both fields empty, only the name error is checked: the name is validated first.
        form.okButton.performClick();
        assertEquals(AppInfo.getText("StationValidateErrorInvalidName"), form.nameField.getError().toString());

        form.nameField.setText("Kitchen radio");
        // Text with no scheme fails the URL check itself; a well-formed ftp address gets the
        // separate protocol message next.
        form.urlField.setText("not an address");
        form.okButton.performClick();
        assertEquals(AppInfo.getText("StationValidateInvalidURL"), form.urlField.getError().toString());

        form.urlField.setText("ftp://example.org/radio");
        form.okButton.performClick();
        assertEquals(AppInfo.getText("StationValidateUnsupportedProtocol"), form.urlField.getError().toString());

        // an http address that answers with a web page, not a stream: the check's own message
        form.urlField.setText(AppConfig.getInstance().baseUrl + "ping");
        // An http address passes the local checks, so the error comes only from the network check
        // and must be waited for.
        form.okButton.performClick();
        assertTrue(PlaybackRig.waitFor(() -> form.urlField.getError() != null
                && form.urlField.getError().toString().equals(AppInfo.getText("errorStationCheckTextFound"))));
        // The button is usable again after a failed check, and nothing was stored.
        assertTrue(form.okButton.isEnabled());
        assertTrue(customNames().isEmpty());
    }

    @Test
    public void anOggAddressIsTakenWithoutACheck() {
        ActivityCustomStationsForm form = Robolectric.buildActivity(ActivityCustomStationsForm.class).setup().get();
        // An address ending in .ogg is saved without the stream check, with typeCode 2, where a
        // checked stream gets 1.
        AlertDialog added = submit(form, "Ogg radio", stream("101") + ".ogg");
        assertEquals(AppInfo.getText("AddedStation"), shadowOf(added).getTitle().toString());
        Station saved = StationRepository.getInstance().getCustomStationByStreamUrl(stream("101") + ".ogg");
        assertEquals(2, saved.typeCode);
        // Deleted so that the exact-list assertions in the other tests see an empty repository.
        StationRepository.getInstance().deleteStation(saved);
    }

    @Test
    public void aCheckedStreamIsSavedListedEditedAndDeleted() {
        ActivityCustomStationsForm form = Robolectric.buildActivity(ActivityCustomStationsForm.class).setup().get();
        AlertDialog added = submit(form, "Kitchen radio", stream("101"));
        assertEquals(AppInfo.getText("AddedStation"), shadowOf(added).getTitle().toString());
        // This exact-list match holds only if no earlier test left a custom station behind.
        assertEquals(List.of("Kitchen radio"), customNames());
        Station saved = StationRepository.getInstance().getCustomStationByStreamUrl(stream("101"));
        assertEquals(Station.StationType.STATION_TYPE_CUSTOM, saved.type);
        assertEquals(1, saved.typeCode);

        // the custom stations screen lists it
        ActivityCustomStations screen = Robolectric.buildActivity(ActivityCustomStations.class).setup().get();
        // Idling lets the fragment attach and the RecyclerView lay out its children before
        // getChildAt is read.
        PlaybackRig.idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content);
        StationListFragment list = (StationListFragment) shown;
        assertEquals(1, list.adapter.getStationCount());
        RDYStationButton tile = (RDYStationButton) list.recyclerView.getChildAt(0);
        assertEquals("Kitchen radio", tile.getStation().name);

        // its menu (long press, then "Edit") opens the form with the station filled in
        tile.clickerView.performLongClick();
        // The long press records the tile as selectedButton, and onContextItemSelected acts on
        // that tile.
        assertEquals(tile, list.selectedButton);
        list.onContextItemSelected(new RoboMenuItem(1));
        // The edit form is only requested as an intent; the test builds it from that intent to run
        // it.
        Intent toEdit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCustomStationsForm.class.getName(), toEdit.getComponent().getClassName());
        ActivityCustomStationsForm edit = Robolectric.buildActivity(ActivityCustomStationsForm.class, toEdit).setup().get();
        assertEquals(AppInfo.getText("EditCustomStation"), edit.mainTitle.getText().toString());
        assertEquals("Kitchen radio", edit.nameField.getText().toString());
        assertEquals(stream("101"), edit.urlField.getText().toString());
        // Saving the new address replaces the old record instead of adding one: the old address no
        // longer resolves, and the list still has one name.
        AlertDialog updated = submit(edit, "Kitchen radio", stream("102"));
        assertEquals(AppInfo.getText("UpdatedStationInfo"), shadowOf(updated).getTitle().toString());
        assertNull(StationRepository.getInstance().getCustomStationByStreamUrl(stream("101")));
        assertEquals("Kitchen radio", StationRepository.getInstance().getCustomStationByStreamUrl(stream("102")).name);
        assertEquals(List.of("Kitchen radio"), customNames());

        // "Discard" deletes it; the list shows its empty placeholder
        list.onResume();
        // The tile is fetched again after onResume reloads the list, because the earlier view may
        // no longer be bound to the updated station.
        tile = (RDYStationButton) list.recyclerView.getChildAt(0);
        tile.clickerView.performLongClick();
        list.onContextItemSelected(new RoboMenuItem(2));
        assertTrue(customNames().isEmpty());
        assertEquals(0, list.adapter.getStationCount());
        assertNotNull(list.emptyView);
        // With no stations, the grid is hidden and emptyView is set in its place.
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }

    @Test
    public void theShareAddressOfACustomStationAddsItWhenOpened() {
        // a station added from a playlist address: the form reads the stream address out of it
        ActivityCustomStationsForm form = Robolectric.buildActivity(ActivityCustomStationsForm.class).setup().get();
        // The form reads the stream address out of the .pls playlist, so the station is stored
        // under stream("103"), not under the playlist address.
        submit(form, "Night jazz", AppConfig.getInstance().baseUrl + "playlist/103.pls");
        Station saved = StationRepository.getInstance().getCustomStationByStreamUrl(stream("103"));
        assertEquals("Night jazz", saved.name);

        // its anchor screen shows the share address
        Intent toAnchor = new Intent(RuntimeEnvironment.getApplication(), ActivityStationAnchor.class)
                .putExtra("i", saved.getIdentifier()).putExtra("st", Station.StationType.STATION_TYPE_CUSTOM.code);
        ActivityStationAnchor anchor = Robolectric.buildActivity(ActivityStationAnchor.class, toAnchor).setup().get();
        String address = anchor.addressEdit.getText().toString();
        // The anchor screen is given the station's identifier and type code as extras, and its
        // address must match buildShareUrl for the same station.
        assertEquals(Station.buildShareUrl(true, saved, null, null), address);

        // on a device without the station, the address (a link to the app) opens the form, which adds it
        StationRepository.getInstance().deleteStation(saved);
        assertTrue(customNames().isEmpty());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        // setPackage limits resolution to this app, so the check below shows the app's own intent
        // filter takes the link.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent toForm = shadowOf(main).getNextStartedActivity();
        // MainActivity may start other activities before the form, so started intents are drained
        // until the form's intent appears.
        while (toForm != null && !ActivityCustomStationsForm.class.getName().equals(toForm.getComponent().getClassName()))
            toForm = shadowOf(main).getNextStartedActivity();
        assertNotNull(toForm);
        Robolectric.buildActivity(ActivityCustomStationsForm.class, toForm).setup();
        // The form built from the link adds the station without OK being pressed; its answer
        // dialog marks the save as done.
        assertTrue(PlaybackRig.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(List.of("Night jazz"), customNames());
        assertNotNull(StationRepository.getInstance().getCustomStationByStreamUrl(stream("103")));
    }
}
