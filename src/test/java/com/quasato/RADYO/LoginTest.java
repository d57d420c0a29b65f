/*
 * Exercises the login screen and the account dashboard of ActivityRlvLogin and
 * ActivityRlvDashboard under Robolectric, switching the signed-in state by setting FirebaseAuth's
 * field f directly. The login tests build the screen from loginIntent, press a provider button,
 * let that sign-in fail and expect the screen to finish with result code 11. The dashboard tests
 * set f before building the activity, because the screen reads it during setup. The backup test
 * needs StandInServer running and a local favourites and custom-station state, and it checks that
 * state through the names helpers. The @After method clears f so no test inherits another's
 * sign-in.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import unnamed.AppInfo;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * The account login screen and the account dashboard, against the signed-out sign-in
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void signOut() {
        // Resetting to null after every test lets signedOutTheLoginScreenShowsItsChoices assert
        // null regardless of which test ran before it.
        FirebaseAuth.getInstance().f = null;
    }

    private static Intent loginIntent() {
        // Each login test builds the screen from this same intent, so they all see the same two
        // provider entries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRlvLogin.class);
        intent.putExtra("providers", new String[] {"google.com", "APPLE.com"});
        return intent;
    }

    @Test
    public void signedOutTheLoginScreenShowsItsChoices() {
        // setup() drives the activity through create, start and resume, so the buttons are laid
        // out and visible before they are checked.
        ActivityRlvLogin activity = Robolectric.buildActivity(ActivityRlvLogin.class, loginIntent()).setup().get();
        Button google = activity.findViewById(R.id.sign_in_button_google);
        Button apple = activity.findViewById(R.id.sign_in_button_apple);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.VISIBLE, apple.getVisibility());
        assertEquals("Sign in with Google", google.getText().toString());
        assertEquals("Sign in with Apple", apple.getText().toString());
        assertNull(FirebaseAuth.getInstance().f);
    }

    @Test
    public void aFailedGoogleSignInEndsTheScreenWithCode11() {
        ActivityRlvLogin activity = Robolectric.buildActivity(ActivityRlvLogin.class, loginIntent()).setup().get();
        activity.findViewById(R.id.sign_in_button_google).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The Google click must have started an activity for a result; its request code 2001 is
        // what the screen later matches in onActivityResult.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        // the sign-in hub answers without an account: the stand-in service is signed out
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
        // The screen reports 11 to its caller on a failed sign-in, as both failing tests expect.
        assertEquals(11, shadow.getResultCode());
    }

    @Test
    public void aFailedAppleSignInEndsTheScreenWithCode11() {
        ActivityRlvLogin activity = Robolectric.buildActivity(ActivityRlvLogin.class, loginIntent()).setup().get();
        activity.findViewById(R.id.sign_in_button_apple).performClick();
        ((androidx.appcompat.app.AlertDialog) activity.dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog's positive button posted; without it the screen would
        // not finish yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(11, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSignedInUserReachesTheDashboardAndSignsOut() {
        // f is set before the dashboard is built, since the account text is filled in while the
        // activity starts.
        FirebaseAuth.getInstance().f = new zzn("Test User", "user@example.com");
        ActivityRlvDashboard activity = Robolectric.buildActivity(ActivityRlvDashboard.class).setup().get();
        TextView account = activity.findViewById(R.id.rlv_account);
        // The dashboard shows the name and the email on two lines.
        assertEquals("Test User\nuser@example.com", account.getText().toString());
        activity.findViewById(R.id.rlv_sign_out).performClick();
        assertNull(FirebaseAuth.getInstance().f);
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the station list stored under key in a repository result and returns its names sorted
     * in natural order, so comparisons do not depend on storage order; a missing key gives an
     * empty list.
     */
    private static List<String> names(String key, java.util.HashMap<String, Object> result) {
        List<String> names = new ArrayList<>();
        Object stations = result.get(key);
        if (stations != null)
            for (Station s : (List<Station>) stations)
                names.add(s.name);
        names.sort(null);
        return names;
    }

    private static List<String> favourites() {
        return names("stations", StationRepository.getInstance().getFavouriteStations(0, false));
    }

    private static List<String> customStations() {
        return names("stations", StationRepository.getInstance().getCustomStations(0, false));
    }

    /** Runs the main looper until the condition holds, a few seconds at most. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds; it never fails by itself, so callers
        // must assert the condition afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void waitForStatus(ActivityRlvDashboard dashboard, String text) throws InterruptedException {
        waitFor(() -> text.equals(dashboard.backupStatus.getText().toString()));
        // Repeating the check turns a timeout into a readable mismatch between the expected and
        // the shown status.
        assertEquals(text, dashboard.backupStatus.getText().toString());
    }

    @Test
    public void aSignedInUserBacksUpFavouritesAndCustomStationsAndRestoresThem() throws Exception {
        RadioStationManager manager = RadioStationManager.getInstance();
        // Stations 0 and 2 of the "de" region become favourites, giving the two names checked
        // below.
        manager.loadRegion("de");
        manager.addFavorite(manager.stationList.get(0));
        manager.addFavorite(manager.stationList.get(2));
        Station own = new Station("My Own Stream", "http://127.0.0.1:18470/stream/own");
        own.type = Station.StationType.STATION_TYPE_CUSTOM;
        StationRepository.getInstance().saveCustomStation(own);
        // The sorted names are kept so the restore can be compared with exactly what existed
        // before the backup.
        List<String> savedFavourites = favourites();
        assertEquals(2, savedFavourites.size());
        assertEquals(1, customStations().size());

        // The finally block stops the server even when an assertion fails, so later tests can
        // start it again.
        StandInServer.start();
        try {
            FirebaseAuth.getInstance().f = new zzn("Test User", "user@example.com");
            ActivityRlvDashboard dashboard = Robolectric.buildActivity(ActivityRlvDashboard.class).setup().get();
            // the account's backup code comes first; then backing up is possible
            waitFor(() -> dashboard.backupButton.isEnabled());
            assertTrue(dashboard.restoreButton.isEnabled());
            // nothing is backed up for this account yet
            dashboard.restoreButton.performClick();
            waitForStatus(dashboard, AppInfo.getString("RlvBackupNone"));

            dashboard.backupButton.performClick();
            waitForStatus(dashboard, AppInfo.getString("RlvBackupDone"));

            // the favourites and the custom station are removed on the device
            for (Station s : new ArrayList<>(manager.stationList))
                if (s.favorite)
                    manager.removeFavorite(s);
            // Removing both the favourites and the custom station means the restore has to bring
            // back each one from the backup, not find them still on the device.
            StationRepository.getInstance().deleteStation(own);
            assertTrue(favourites().isEmpty());
            assertTrue(customStations().isEmpty());

            dashboard.restoreButton.performClick();
            waitForStatus(dashboard, AppInfo.getString("RlvRestoreDone"));
            assertEquals(savedFavourites, favourites());
            assertEquals(java.util.Collections.singletonList("My Own Stream"), customStations());
        } finally {
            StandInServer.stop();
        }
    }
}
