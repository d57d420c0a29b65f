package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AlarmButtonView;
import unnamed.AlarmRepository;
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
    private TimeZone savedZone;

    @Before
    public void setUp() throws Exception {
        // The repeating-alarm test needs "five minutes from now" to be still today: in the last five
        // minutes before midnight it is tomorrow, no repeat day is today and AlarmScheduler rightly
        // sets the one-shot alarm as well. Run the tests in a zone where it is now mid-morning.
        savedZone = TimeZone.getDefault();
        // Minute of the day in UTC, from 0 to 1439.
        long utcMinute = System.currentTimeMillis() / 60_000L % (24 * 60);
        // Offset in minutes, kept between -720 and 719, that makes local time 10:00. Example: at
        // 23:30 UTC the minute is 1410, so floorMod(600 - 1410 + 720, 1440) - 720 = 630, which is
        // +10:30, and 23:30 + 10:30 = 10:00.
        long offset = Math.floorMod(10 * 60 - utcMinute + 12 * 60, 24 * 60) - 12 * 60;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60_000L), "mid-morning"));
        app = PlaybackRig.start();
        // the app's singletons keep the database open across tests: start with no alarms
        AlarmRepository.getInstance();
        AlarmRepository.dbHelper.database.delete("alarms", null, null);
    }

    @After
    public void tearDown() {
        PlaybackRig.stop();
        // Restores the zone so other test classes see the real one.
        TimeZone.setDefault(savedZone);
    }

    private static void idle() {
        PlaybackRig.idle();
    }

    /**
     * Depth first, in child order, so get(0) is the first match in layout order.
     */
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
        // The form reads the station type and the identifier from these extras.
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
        // Confirming and then idling lets the form's handlers store the choice before the next
        // step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Ticks the repeat days (0 = Monday) in the form's repeat dialog. */
    private static void pickRepeatDays(ActivityRadioAlarmForm form, int... days) {
        form.repeatButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // Indices are week days with 0 as Monday, as in the dialog's list.
        for (int d : days)
            list.setItemChecked(d, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private ActivityRadioAlarms alarmList;

    /** The rows of the alarm list screen, opened as the mini player's alarm button does. */
    private List<AlarmButtonView> alarmRows() {
        // Builds a new screen each time; the field keeps it for the later menu calls.
        alarmList = Robolectric.buildActivity(ActivityRadioAlarms.class).setup().get();
        idle();
        List<AlarmButtonView> rows = new ArrayList<>();
        for (int i = 0; i < alarmList.alarmAdapter.getCount(); i++)
            rows.add((AlarmButtonView) alarmList.alarmAdapter.getView(i, null, alarmList.alarmList));
        return rows;
    }

    private static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Adds the minutes first and then the days. Seconds and milliseconds are zeroed because the
     * pickers hold only minutes, so the stored time matches exactly. Example: at(2, 0) is this
     * minute two days later, at :00.000.
     */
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
            // The default of -1 leaves out alarms set without the "ai" extra.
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
        // alarmTime is stored in seconds, while Calendar gives milliseconds.
        assertEquals(when.getTimeInMillis() / 1000, alarm.alarmTime);

        // listed in the alarm list with its station and time
        AlarmButtonView row = alarmRows().get(0);
        assertEquals(alarm.alarmId, row.getAlarm().alarmId);
        assertEquals("Radyo Anadolu", row.stationButton.station.name);
        assertTrue(row.descriptionView.getText().toString().startsWith(
                new java.text.SimpleDateFormat("dd MMMM yyyy, HH:mm").format(when.getTime())));
        assertTrue(row.checkBox.isChecked());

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
        PlaybackRig.waitFor(PlaybackRig::playing);
        assertTrue(manager.isServicePlaying());
        assertEquals("101", manager.selectedStation.getIdentifier());
        assertEquals(RADYOPlayerService.PlayerState.STATE_PLAYING, RADYOPlayerService.state);
        // a one-time alarm has fired: it is no longer active
        assertEquals(false, AlarmRepository.getInstance().getAlarm(alarm.alarmId).hasRepeatDays);
    }

    @Test
    public void aRepeatingAlarmIsSetAgainWhenItFiresAndDiscardingItCancelsIt() {
        // repeat on today and tomorrow (0 = Monday), first at a time later today
        Calendar when = at(0, 5);
        // Maps Calendar's Sunday 1 to Saturday 7 onto Monday 0 to Sunday 6. Example: Monday is 2,
        // (2 + 5) % 7 = 0; Sunday is 1, giving 6.
        int today = (when.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ActivityRadioAlarmForm form = openForm();
        pickDate(form, when);
        pickRepeatDays(form, today, (today + 1) % 7);
        form.findViewById(R.id.okButton).performClick();
        idle();
        AlarmScheduler alarm = AlarmRepository.getInstance().getAlarms().get(0);
        // The days are stored in ascending order. On a Sunday (6) tomorrow is 0, so the expected
        // value is "0,6".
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
        // Allows an hour either way, as a clock change between the two days would shift it.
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
        // Whole days by integer division: a week on at the same minute is 7, and one hour short of
        // that divides down to 6.
        long days = (again.getTriggerAtMs() - when.getTimeInMillis()) / AlarmManager.INTERVAL_DAY;
        assertTrue(days >= 6 && days <= 7);
        assertEquals(true, AlarmRepository.getInstance().getAlarm(alarm.alarmId).hasRepeatDays);
        // Waits for the fired alarm's playback so it does not run into the steps that follow.
        PlaybackRig.waitFor(PlaybackRig::playing);

        // discarded from the alarm list's menu: nothing is set for it any more and its row is gone
        AlarmButtonView row = alarmRows().get(0);
        // Selects the row first; the context item is then applied to it. Item 3 is the discard
        // entry.
        alarmList.onItemClick(row, row);
        alarmList.onContextItemSelected(new RoboMenuItem(3));
        assertEquals(0, scheduledFor(alarm.alarmId).size());
        assertNull(AlarmRepository.getInstance().getAlarm(alarm.alarmId));
        assertEquals(0, alarmList.alarmAdapter.getCount());
    }

    private ShadowAlarmManager.ScheduledAlarm slot(int alarmId, int airep) {
        for (ShadowAlarmManager.ScheduledAlarm a : scheduledFor(alarmId))
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("airep", -1) == airep)
                return a;
        return null;
    }

    @Test
    public void anEveningAlarmKeepsItsHourWhenSetAgainAndItsWeekDayWhenSwitchedOnAWeekLater() {
        // it is mid-morning: an alarm for this evening, every day, stopping after the shown 00:10
        Calendar when = at(0, 10 * 60);
        ActivityRadioAlarmForm form = openForm();
        pickDate(form, when);
        pickRepeatDays(form, 0, 1, 2, 3, 4, 5, 6);
        form.autoStopPlayingCheckBox.setChecked(true);
        form.findViewById(R.id.okButton).performClick();
        idle();
        AlarmScheduler alarm = AlarmRepository.getInstance().getAlarms().get(0);
        assertEquals(10, alarm.minute);
        // Today's slot, with the same week-day mapping as in the repeating test.
        int todaySlot = alarm.getRepeatDayList().indexOf((when.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        assertEquals(when.getTimeInMillis(), slot(alarm.alarmId, todaySlot).getTriggerAtMs());

        // today's fires: set again for the evening, not the morning
        new AlarmManagerBroadcastReceiver().onReceive(app, shadowOf(slot(alarm.alarmId, todaySlot).operation).getSavedIntent());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(slot(alarm.alarmId, todaySlot).getTriggerAtMs());
        assertEquals(when.get(Calendar.HOUR_OF_DAY), next.get(Calendar.HOUR_OF_DAY));
        PlaybackRig.waitFor(PlaybackRig::playing);

        // saved a week ago, switched off and on: today's slot is this evening again
        android.content.ContentValues aged = new android.content.ContentValues();
        // Moves the stored time back one week, 604800 seconds, as if the alarm had been saved
        // seven days ago.
        aged.put("date_target", alarm.alarmTime - 7 * 24 * 3600L);
        // A null where clause updates every row; setUp leaves only this alarm.
        AlarmRepository.dbHelper.database.update("alarms", aged, null, null);
        AlarmScheduler saved = AlarmRepository.getInstance().getAlarm(alarm.alarmId);
        // Turning the alarm off and on again sets it anew from the aged stored time; it must still
        // land on this evening.
        AlarmRepository.getInstance().disableAlarm(saved);
        AlarmRepository.getInstance().enableAlarm(saved);
        assertEquals(when.getTimeInMillis(), slot(alarm.alarmId, todaySlot).getTriggerAtMs());
    }

    @Test
    public void theFormRefusesAnActiveAlarmWhoseTimeHasPassed() {
        ActivityRadioAlarmForm form = openForm();
        // Yesterday at this minute.
        pickDate(form, at(-1, 0));
        form.findViewById(R.id.okButton).performClick();
        idle();

        assertEquals("The alarm's time has already passed.", latestDialogMessage());
        assertEquals(0, AlarmRepository.getInstance().getAlarms().size());
        // Nothing at all was set with AlarmManager.
        assertEquals(0, alarmManager().getScheduledAlarms().size());
        // The form stays open, so the user can correct the time.
        assertTrue(!form.isFinishing());
    }
}
