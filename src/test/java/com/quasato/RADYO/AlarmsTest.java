package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;
import unnamed.AlarmRepository;
import unnamed.AppHolder;
import unnamed.AlarmScheduler;
import unnamed.Station;

/**
 * Radio alarms: an alarm made in the form is stored and set with AlarmManager; AlarmManager's
 * broadcast to AlarmManagerBroadcastReceiver starts the alarm's station from the stand-in stream;
 * a repeating alarm is set again; the form refuses what it checks for.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private RADYOMain app;

    @Before
    public void setUp() throws Exception {
        app = (RADYOMain) RuntimeEnvironment.getApplication();
        // each test is a fresh start of the app, whose context holder is kept from the first
        // Application of the JVM: point it at this test's Application (as that start would)
        AppHolder.instance.setContext(app);
        startServer();
        // the app's singletons keep the database open across tests: start with no alarms
        AlarmRepository.getInstance();
        AlarmRepository.dbHelper.database.delete("alarms", null, null);
        // the device is on Wi-Fi (on mobile data the app plays nothing unless allowed)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // binding the player service gives its binder, as the system does
        RADYOPlayerService service = Robolectric.buildService(RADYOPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RADYOPlayerService.class),
                service.onBind(new Intent(app, RADYOPlayerService.class)));
    }

    @After
    public void tearDown() {
        RadioStationManager manager = RadioStationManager.getInstance();
        if (manager.isServicePlaying()) {
            manager.stopPlayback();
            waitFor(() -> !manager.isServicePlaying());
        }
        StandInServer.stop();
    }

    /** Starts the stand-in server; on a shared machine another run may hold its port a moment. */
    static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                StandInServer.start();
                return;
            } catch (java.net.BindException e) {
                if (i >= 60)
                    throw e;
                Thread.sleep(500);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    private static <T extends View> List<T> find(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v))
            into.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                find(((ViewGroup) v).getChildAt(i), type, into);
        return into;
    }

    /** Opens the form for station 101 (the catalogue's first) as the alarm list's add button does. */
    private ActivityRadioAlarmForm openForm() {
        Intent intent = new Intent(app, ActivityRadioAlarmForm.class);
        intent.putExtra("st", Station.StationType.STATION_TYPE_NORMAL.code);
        intent.putExtra("i", "101");
        return Robolectric.buildActivity(ActivityRadioAlarmForm.class, intent).setup().get();
    }

    /** Picks the date and time in the form's date-time dialog. */
    private static void pickDate(ActivityRadioAlarmForm form, Calendar when) {
        form.alarmDateButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View content = dialog.getWindow().getDecorView();
        DatePicker date = find(content, DatePicker.class, new ArrayList<>()).get(0);
        TimePicker time = find(content, TimePicker.class, new ArrayList<>()).get(0);
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        time.setHour(when.get(Calendar.HOUR_OF_DAY));
        time.setMinute(when.get(Calendar.MINUTE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Ticks the repeat days (0 = Monday) in the form's repeat dialog. */
    private static void pickRepeatDays(ActivityRadioAlarmForm form, int... days) {
        form.repeatButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (int d : days)
            list.setItemChecked(d, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Calendar at(int daysFromToday, int minutesFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutesFromNow);
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> scheduledFor(int alarmId) {
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarmManager().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getIntExtra("ai", -1) == alarmId)
                list.add(a);
        }
        return list;
    }

    @Test
    public void anAlarmMadeInTheFormIsSetForItsTimeAndFiringItPlaysItsStation() {
        ActivityRadioAlarmForm form = openForm();
        assertEquals("Radyo Anadolu", ((TextView) form.findViewById(R.id.textViewStation)).getText().toString());
        Calendar when = at(2, 0);
        pickDate(form, when);
        form.findViewById(R.id.okButton).performClick();
        idle();
        assertEquals("Your alarm is saved.", latestDialogMessage());

        // stored in the alarms table
        ArrayList<AlarmScheduler> alarms = AlarmRepository.getInstance().getAlarms();
        assertEquals(1, alarms.size());
        AlarmScheduler alarm = alarms.get(0);
        assertEquals("101", alarm.alarmText);
        assertEquals(when.getTimeInMillis() / 1000, alarm.alarmTime);

        // set with AlarmManager for that minute, to the receiver
        List<ShadowAlarmManager.ScheduledAlarm> set = scheduledFor(alarm.alarmId);
        assertEquals(1, set.size());
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).getType());
        assertEquals(when.getTimeInMillis(), set.get(0).getTriggerAtMs());
        Intent delivered = shadowOf(set.get(0).operation).getSavedIntent();
        assertEquals(AlarmManagerBroadcastReceiver.class.getName(), delivered.getComponent().getClassName());

        // AlarmManager delivers it: the station plays, carrying the alarm
        new AlarmManagerBroadcastReceiver().onReceive(app, delivered);
        RadioStationManager manager = RadioStationManager.getInstance();
        waitFor(() -> manager.isServicePlaying() && RADYOPlayerService.state == RADYOPlayerService.PlayerState.STATE_PLAYING);
        assertTrue(manager.isServicePlaying());
        assertEquals("101", manager.selectedStation.getIdentifier());
        assertEquals(RADYOPlayerService.PlayerState.STATE_PLAYING, RADYOPlayerService.state);
        // a one-time alarm has fired: it is no longer active
        assertEquals(false, AlarmRepository.getInstance().getAlarm(alarm.alarmId).hasRepeatDays);
    }

    @Test
    public void aRepeatingAlarmIsSetAgainForItsNextDayWhenItFires() {
        // repeat on today and tomorrow (0 = Monday), first at a time later today
        Calendar when = at(0, 5);
        int today = (when.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ActivityRadioAlarmForm form = openForm();
        pickDate(form, when);
        pickRepeatDays(form, today, (today + 1) % 7);
        form.findViewById(R.id.okButton).performClick();
        idle();
        AlarmScheduler alarm = AlarmRepository.getInstance().getAlarms().get(0);
        assertEquals(today < (today + 1) % 7 ? today + "," + (today + 1) : (today + 1) % 7 + "," + today, alarm.repeatDays);

        // one alarm a repeat day: today's at the time, tomorrow's a day later
        int todaySlot = alarm.getRepeatDayList().indexOf(today);
        ShadowAlarmManager.ScheduledAlarm todays = null, tomorrows = null;
        for (ShadowAlarmManager.ScheduledAlarm a : scheduledFor(alarm.alarmId)) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("airep", -1) == todaySlot)
                todays = a;
            else
                tomorrows = a;
        }
        assertEquals(2, scheduledFor(alarm.alarmId).size());
        assertEquals(when.getTimeInMillis(), todays.getTriggerAtMs());
        assertEquals(when.getTimeInMillis() + AlarmManager.INTERVAL_DAY, tomorrows.getTriggerAtMs(), 3600_000L);

        // today's fires: it is set again for the same week day, a week on; the alarm stays active
        new AlarmManagerBroadcastReceiver().onReceive(app, shadowOf(todays.operation).getSavedIntent());
        ShadowAlarmManager.ScheduledAlarm again = null;
        for (ShadowAlarmManager.ScheduledAlarm a : scheduledFor(alarm.alarmId))
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("airep", -1) == todaySlot)
                again = a;
        assertNotNull(again);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(again.getTriggerAtMs());
        assertEquals(when.get(Calendar.DAY_OF_WEEK), next.get(Calendar.DAY_OF_WEEK));
        assertEquals(when.get(Calendar.MINUTE), next.get(Calendar.MINUTE));
        long days = (again.getTriggerAtMs() - when.getTimeInMillis()) / AlarmManager.INTERVAL_DAY;
        assertTrue(days >= 6 && days <= 7);
        assertEquals(true, AlarmRepository.getInstance().getAlarm(alarm.alarmId).hasRepeatDays);
        waitFor(() -> RadioStationManager.getInstance().isServicePlaying());
    }

    @Test
    public void theFormRefusesAnActiveAlarmWhoseTimeHasPassed() {
        ActivityRadioAlarmForm form = openForm();
        pickDate(form, at(-1, 0));
        form.findViewById(R.id.okButton).performClick();
        idle();

        assertEquals("The alarm's time has already passed.", latestDialogMessage());
        assertEquals(0, AlarmRepository.getInstance().getAlarms().size());
        assertEquals(0, alarmManager().getScheduledAlarms().size());
        assertTrue(!form.isFinishing());
    }
}
