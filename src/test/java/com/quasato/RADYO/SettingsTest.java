/*
 * Opens ActivitySettingsMain through an ActivityController, takes the RadioSettingsFragment from
 * its fragment container and works its preferences as a user would: clicking a row, picking an
 * entry in a list dialog or toggling a checkbox. Each controller is recorded so that tearDown can
 * shut it down, and the language is set back to English, which is the value the language test
 * expects at its start. Tests that change a stored value open a second settings screen to show
 * that the value persisted, then remove it from AppSettings so the default comes back.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.RadioSettingsFragment;

/**
 * The settings screen as MainActivity's menu opens it: its preferences, a nested screen opened in
 * its own ActivitySettingsMain, and values the settings write being read by the code that uses
 * them (language, stream quality, the full now-playing screen).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Holds every controller that open creates, nested screens included, so that none is left
     * running after a test.
     */
    private final List<ActivityController<ActivitySettingsMain>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs the lifecycle down in the usual order, from paused through stopped to destroyed.
        for (ActivityController<ActivitySettingsMain> c : opened)
            c.pause().stop().destroy();
        AppInfo.getInstance().setLanguage("en");
    }

    private RadioSettingsFragment open(Intent intent) {
        ActivityController<ActivitySettingsMain> c = Robolectric.buildActivity(ActivitySettingsMain.class, intent).setup();
        opened.add(c);
        // Lets the activity's posted fragment work finish before the fragment is looked up, so the
        // lookup finds the settings fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (RadioSettingsFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RadioSettingsFragment openSettings() {
        RuntimeEnvironment.getApplication();
        return open(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingsMain.class));
    }

    /** The user's choice in a list preference: its row clicked, then an entry of its dialog. */
    private static void choose(ListPreference pref, String value) {
        // Clicking a list preference shows its choice dialog; the idle that follows lets the
        // dialog come up.
        pref.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = ((AlertDialog) dialog).getListView();
        // The index is the value's position in the preference's entries; the value must be one of
        // them.
        int index = pref.findIndexOfValue(value);
        // The position is passed as both position and id, which is all the dialog's click handling
        // needs to pick the entry.
        list.performItemClick(null, index, index);
        // Lets any work posted by the change land before the test makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSettingsScreenOpensWithItsPreferencesAndANestedScreenInItsOwnActivity() {
        RadioSettingsFragment settings = openSettings();
        ActivitySettingsMain activity = (ActivitySettingsMain) settings.getActivity();
        assertEquals(AppInfo.getText("SectionSettings"), activity.getSupportActionBar().getTitle().toString());
        assertEquals("pref_root", settings.getPreferenceScreen().getKey());
        for (String key : new String[] {"pref_catgeneral", "pref_language", "pref_streamquality", "pref_headset",
                "pref_quotascreen", "pref_advconn", "pref_buff", "pref_fb", "pref_rlv", "pref_aboutscreen"})
            assertNotNull(key, settings.findPreference(key));
        // More than ten rows, since categories and nested-screen entries are counted along with
        // the plain preferences.
        assertTrue(settings.getListView().getAdapter().getItemCount() > 10);

        // a nested screen is opened as a new settings screen showing only it
        settings.findPreference("pref_advconn").performClick();
        // Robolectric records the started intent instead of launching it, so the test opens that
        // intent itself with open(next).
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySettingsMain.class.getName(), next.getComponent().getClassName());
        // This extra tells the new screen which nested preference screen to show as its root.
        assertEquals("pref_advconn", next.getStringExtra("pref_key"));
        RadioSettingsFragment advanced = open(next);
        assertEquals("pref_advconn", advanced.getPreferenceScreen().getKey());
        assertEquals(AppInfo.getText("AdvancedConnectionSettings"),
                ((ActivitySettingsMain) advanced.getActivity()).getSupportActionBar().getTitle().toString());
        // This preference is found under the nested screen, which shows only its own subtree.
        assertNotNull(advanced.getPreferenceScreen().findPreference("pref_lowmem"));
    }

    @Test
    public void choosingTheLanguageChangesTheAppsTexts() {
        RadioSettingsFragment settings = openSettings();
        String english = AppInfo.getText("SectionSettings");
        ListPreference language = settings.findPreference("pref_language");
        // English at the start relies on tearDown setting it back after earlier tests.
        assertEquals("en", language.getValue());

        choose(language, "tr");

        assertEquals("tr", AppInfo.getInstance().languageCode);
        // Reading the same text key after the change now gives the Turkish string.
        assertEquals("Ayarlar", AppInfo.getText("SectionSettings"));
        assertFalse(english.equals(AppInfo.getText("SectionSettings")));
        // the screen relabels itself on LANGUAGE_CHANGED
        assertEquals(AppInfo.getText("SettingsGeneral"), settings.findPreference("pref_catgeneral").getTitle().toString());
        // The summary names the chosen language in its own spelling.
        assertEquals("T\u00fcrk\u00e7e", language.getSummary().toString());
        assertEquals("Ayarlar", settings.getActivity().getTitle().toString());
        // the main screen shows its tabs in the chosen language
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A main screen built after the change labels its tabs in Turkish; index 1 is the
        // favourites tab.
        assertEquals("Favoriler", main.viewPager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void theStreamQualityChosenIsTheOneTheRequestsCarry() {
        RadioSettingsFragment settings = openSettings();
        ListPreference quality = settings.findPreference("pref_streamquality");
        // The default quality before any choice is "2".
        assertEquals("2", quality.getValue());

        choose(quality, "3");

        // The summary follows the new value right after the dialog closes.
        assertEquals(AppInfo.getText("StreamQualityHigh"), quality.getSummary().toString());
        // DeviceUtils' device data (sent with the station requests as "sq") reads it this way
        assertEquals(3, AppSettings.getInstance().getInt("StreamQuality", -1));
        // and a settings screen opened later shows it
        ListPreference again = openSettings().findPreference("pref_streamquality");
        // A fresh screen reads the stored 3 back as the list value "3".
        assertEquals("3", again.getValue());
        // Clears the stored value so later tests see the default again.
        AppSettings.getInstance().remove("StreamQuality");
    }

    @Test
    public void theFullNowPlayingCheckboxTurnsTheMiniPlayerOff() {
        RadioSettingsFragment settings = openSettings();
        CheckBoxPreference full = settings.findPreference("pref_nowpfullscreen");
        // By default the mini player is on and the full-screen box is unchecked.
        assertTrue(MiniPlayerView.isMiniPlayerEnabled());
        assertFalse(full.isChecked());

        // A click toggles the checkbox and stores the new state.
        full.performClick();

        assertTrue(full.isChecked());
        // The mini player check reads the same stored flag, so it flips off at once.
        assertFalse(MiniPlayerView.isMiniPlayerEnabled());
        CheckBoxPreference again = openSettings().findPreference("pref_nowpfullscreen");
        assertTrue(again.isChecked());
        // Removes the stored flag so later tests start with the mini player on.
        AppSettings.getInstance().remove("nowplfull");
    }
}
