package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import standin.StandInServer;
import unnamed.AppSettings;
import unnamed.ItemData;
import unnamed.RadioActions;
import unnamed.Station;

/**
 * Playback driven from outside the app's screens: the home-screen widget's and the playback
 * notification's buttons (broadcasts to the widget provider and to RNotificationReceiver), a
 * media button clicked twice (RemoteControlReceiver with the settings' mapping), headphones pulled
 * (AUDIO_BECOMING_NOISY) and a call's audio-focus loss and gain.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsAndRemoteTest {

    private RADYOMain app;
    private RadioStationManager manager;

    @Before
    public void setUp() throws Exception {
        app = (RADYOMain) RuntimeEnvironment.getApplication();
        StandInServer.start();
        // StandInServer is started before this, because loading "tr" and playing use it. The tests
        // use the list's first two stations, so it must hold at least two.
        manager = RadioStationManager.getInstance();
        manager.loadRegion("tr");
        bindPlayerService(app);
    }

    /** The system's part of bindService: the player service created and its binder handed over. */
    static void bindPlayerService(RADYOMain app) {
        // Robolectric hands this binder to a bindService whose intent equals this one, so it must
        // name RADYOPlayerService as RADYOMain's bind does.
        Intent bind = new Intent(app.getApplicationContext(), RADYOPlayerService.class);
        RADYOPlayerService service = Robolectric.buildService(RADYOPlayerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RADYOPlayerService.class), service.onBind(bind));
    }

    @After
    public void tearDown() throws Exception {
        // Stops only a running player. The wait lets the stop finish before the server goes away.
        if (manager.isServicePlaying())
            manager.stopPlayback();
        // The result is ignored, so tearDown goes on even if playback has not stopped after about
        // 5 s.
        waitFor(() -> !manager.isServicePlaying());
        StandInServer.stop();
    }

    /**
     * Up to 100 rounds of 50 ms. A last check after the loop still counts a condition met during
     * the final sleep.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(50);
        }
        return condition.call();
    }

    private Station playing() {
        // Null while there is no session, so a comparison with a station is then false.
        return RADYOPlayerService.currentSession == null ? null : RADYOPlayerService.currentSession.owner;
    }

    private void playAndWait(Station s) throws Exception {
        // The check tests both that the service is playing and that the session's owner is s, so
        // an earlier station still playing is not taken as s.
        manager.playStation(s, true, false);
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == s));
    }

    /** The system's part of a widget button press: the button's broadcast handed to the provider. */
    private void pressWidgetButton(int widgetId, String action) {
        // With FLAG_NO_CREATE this is null unless the widget's update already made a PendingIntent
        // with this request code (the widget id) and an equal intent. The assert's message names
        // the missing action.
        PendingIntent button = PendingIntent.getBroadcast(app, widgetId,
                new Intent(app, RWidgetProvider.class).setAction(action), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(action, button);
        Intent sent = shadowOf(button).getSavedIntent();
        // The saved extra ties the press to this widget. -1 means the button was built without
        // one.
        assertEquals(widgetId, sent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        new RWidgetProvider().onReceive(app, sent);
    }

    private String widgetText(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.textViewContent)).getText().toString();
    }

    /** A car's, the lock screen's or a headset's commands, handed to the session's callback as the system does. */
    @Test
    public void theSessionsTransportCommandsStopPlayAndStepThroughTheList() throws Exception {
        Station first = manager.stationList.get(0);
        Station second = manager.stationList.get(1);
        playAndWait(first);
        MediaSession.Callback session = MediaBrowserTest.sessionCallback();
        session.onPause();
        assertTrue(waitFor(() -> !manager.isServicePlaying()));
        session.onPlay();
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == first));
        session.onSkipToNext();
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == second));
        session.onSkipToPrevious();
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == first));
        session.onStop();
        assertTrue(waitFor(() -> !manager.isServicePlaying()));
    }

    @Test
    public void theWidgetShowsThePlayingStationAndItsButtonsPlayStopGoNextAndFavourite() throws Exception {
        Station first = manager.stationList.get(0);
        Station second = manager.stationList.get(1);
        playAndWait(first);

        // once the stream names a song: "artist - song", then the station's name
        assertTrue(waitFor(() -> RADYOPlayerService.currentSession.getArtistTitle() != null));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the provider's update, which builds its views and the button
        // intents found by pressWidgetButton.
        int id = widgets.createWidget(RWidgetProvider.class, R.layout.rwidget_provider);
        ItemData song = RADYOPlayerService.currentSession;
        assertEquals(song.line1 + " - " + song.line2 + "\n" + first.name, widgetText(widgets, id));
        // while it names none (the lines cleared, as a list fetch does): the station's name only
        song.setMetadata(null);
        new RWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        // With no song, the first line is the station's name and the second line is empty.
        assertEquals(first.name + "\n", widgetText(widgets, id));

        // stop, then play again
        pressWidgetButton(id, "com.quasato.RADYO.APPWIDGET_PLAYSTOP");
        assertTrue(waitFor(() -> !manager.isServicePlaying()));
        // The same PLAYSTOP action toggles: the first press stopped, this one plays the same
        // station again.
        pressWidgetButton(id, "com.quasato.RADYO.APPWIDGET_PLAYSTOP");
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == first));

        // next plays the list's next station, and the widget follows
        pressWidgetButton(id, "com.quasato.RADYO.APPWIDGET_NEXT");
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == second));
        // the app asks for a widget update (APPWIDGET_UPDATE to each provider); Robolectric hands
        // that broadcast to every provider, so the test delivers RWidgetProvider's own update
        new RWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        assertTrue(widgetText(widgets, id).contains(second.name));

        // favourite toggles the playing station's mark
        boolean wasFavourite = second.favorite;
        pressWidgetButton(id, "com.quasato.RADYO.APPWIDGET_FAVORITE");
        assertTrue(waitFor(() -> second.favorite != wasFavourite));
    }

    /** The system's part of a notification button press: the action's broadcast to its receiver. */
    /** The system's part of a notification button press: its broadcast handed to RNotificationReceiver. */
    static void pressNotificationButton(Context app, Notification.Action action) {
        // The saved intent is the one the action was built with, which the system would broadcast.
        Intent sent = shadowOf(action.actionIntent).getSavedIntent();
        assertEquals(RNotificationReceiver.class.getName(), sent.getComponent().getClassName());
        new RNotificationReceiver().onReceive(app, sent);
    }

    @Test
    public void theNotificationsButtonsReachRNotificationReceiver() throws Exception {
        Station first = manager.stationList.get(0);
        Station second = manager.stationList.get(1);
        playAndWait(first);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The playback notification is looked up by the id 1337 it is posted under.
        assertTrue(waitFor(() -> shadowOf(nm).getNotification(1337) != null));
        // favourite, previous, play/stop, next, record
        Notification.Action[] actions = shadowOf(nm).getNotification(1337).actions;
        assertEquals(5, actions.length);

        // Index 2 is play/stop, 3 is next and 0 is favourite, in the order listed above.
        pressNotificationButton(app, actions[2]);
        assertTrue(waitFor(() -> !manager.isServicePlaying()));
        pressNotificationButton(app, actions[2]);
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == first));
        pressNotificationButton(app, actions[3]);
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == second));
        boolean wasFavourite = second.favorite;
        pressNotificationButton(app, actions[0]);
        assertTrue(waitFor(() -> second.favorite != wasFavourite));
    }

    private void mediaButton(int keyCode) {
        Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // One click is a DOWN then an UP event. Both are sent so the receiver counts a whole
        // click.
        i.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        app.sendBroadcast(i);
        i = new Intent(Intent.ACTION_MEDIA_BUTTON);
        i.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        app.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeadsetButtonDoubleClickDoesWhatTheSettingsMapItTo() throws Exception {
        Station first = manager.stationList.get(0);
        playAndWait(first);
        // the settings map a double click to stop (the default would be next station)
        AppSettings.getInstance().put("RemoteDoubleClick", RadioActions.RemoteAction.REMOTE_RADIO_ACTION_STOP.code, true);

        mediaButton(KeyEvent.KEYCODE_HEADSETHOOK);
        mediaButton(KeyEvent.KEYCODE_HEADSETHOOK);
        // the clicks are counted for one second before the action runs
        assertTrue(manager.isServicePlaying());
        // 1100 ms is past the one-second counting window, so the mapped action now runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(waitFor(() -> !manager.isServicePlaying()));
        // Set back to -1, so the stop mapping does not carry into later tests.
        AppSettings.getInstance().put("RemoteDoubleClick", -1, true);
    }

    @Test
    public void audioBecomingNoisyStopsPlayback() throws Exception {
        playAndWait(manager.stationList.get(0));
        // the receiver RADYOMain registers for it (registerNoisyReceiver) gets the system's broadcast
        app.noisyReceiver.onReceive(app, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(waitFor(() -> !manager.isServicePlaying()));
    }

    @Test
    public void aCallsFocusLossPausesAndItsEndResumes() throws Exception {
        Station first = manager.stationList.get(0);
        playAndWait(first);
        // the call takes the audio focus for a while, then gives it back
        app.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(waitFor(() -> !manager.isServicePlaying()));
        // The gain after a transient loss resumes the same station, not the list's next one.
        app.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(waitFor(() -> manager.isServicePlaying() && playing() == first));
    }
}
