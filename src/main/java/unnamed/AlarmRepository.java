package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The alarms table of the bundled database. Columns map to AlarmScheduler fields the way the alarm
 * form writes them: enabled -> hasRepeatDays (the alarm is active), should_record -> enabled and
 * recordOnStart, should_be_silent -> vibrate and muteOnStart, should_stop_playing_after (minutes)
 * -> minute and durationMinutes, should_stop_recording_after (minutes) -> hour,
 * should_use_backup_alert -> repeating, station_identifier/station_type -> alarmText/repeatType.
 */
public class AlarmRepository {
    private static AlarmRepository instance;

    /** The bundled database's helper; its database field is the open database. */
    public static StationDatabaseHelper dbHelper;

    /**
     * read() takes these columns by index, so their order here must match it.
     */
    private static final String COLUMNS = "alarm_id,repeating_days,station_identifier,station_type,should_record,"
            + "should_be_silent,date_added,date_target,should_stop_recording_after,should_stop_playing_after,"
            + "should_use_backup_alert,alarm_title,enabled,backup_tone";

    /**
     * The database check runs on every call, not only the first.
     */
    public static synchronized AlarmRepository getInstance() {
        if (instance == null)
            instance = new AlarmRepository();
        instance.checkDatabase();
        return instance;
    }

    /** Opens the bundled database when it is not open yet. */
    public void checkDatabase() {
        // Makes sure StationRepository exists before its database field is read.
        StationRepository.getInstance();
        dbHelper = StationRepository.database;
        // A closed handle is dropped so openDatabase is not left with a closed database.
        if (dbHelper.database != null && !dbHelper.database.isOpen())
            dbHelper.database = null;
        dbHelper.openDatabase();
    }

    private static AlarmScheduler read(Cursor c) {
        AlarmScheduler a = new AlarmScheduler();
        a.alarmId = c.getInt(0);
        // NULL repeating_days becomes an empty string, never null.
        a.repeatDays = c.isNull(1) ? "" : c.getString(1);
        a.alarmText = c.getString(2);
        // NULL station_type reads as code 0.
        a.repeatType = Station.StationType.fromCode(c.isNull(3) ? 0 : c.getInt(3));
        a.enabled = c.getInt(4) != 0;
        // One column feeds two fields, so enabled and recordOnStart always match after a read.
        a.recordOnStart = a.enabled;
        a.vibrate = c.getInt(5) != 0;
        a.muteOnStart = a.vibrate;
        a.startTime = c.getLong(6);
        a.alarmTime = c.getLong(7);
        a.hour = c.getInt(8);
        a.minute = c.getInt(9);
        // minute and durationMinutes both come from should_stop_playing_after, so they always
        // match after a read.
        a.durationMinutes = a.minute;
        a.repeating = c.getInt(10) != 0;
        a.label = c.getString(11);
        // The enabled column is the active flag; it goes to hasRepeatDays, not to enabled.
        a.hasRepeatDays = c.getInt(12) != 0;
        a.ringtone = c.getString(13);
        return a;
    }

    /** The alarm with that id, or null. */
    public AlarmScheduler getAlarm(int id) {
        Cursor c = dbHelper.database.rawQuery("select " + COLUMNS + " from alarms where alarm_id=?",
                new String[]{String.valueOf(id)});
        try {
            // An unknown id gives null; the cursor is closed either way.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    /** All alarms, soonest target first. */
    public ArrayList<AlarmScheduler> getAlarms() {
        ArrayList<AlarmScheduler> list = new ArrayList<>();
        // Ascending date_target, so the soonest target comes first; equal targets come in no set
        // order.
        Cursor c = dbHelper.database.rawQuery("select " + COLUMNS + " from alarms order by date_target", null);
        try {
            while (c.moveToNext())
                list.add(read(c));
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The in-memory flag changes before the write, even if no row has this id.
     */
    private void setEnabled(AlarmScheduler alarm, boolean enabled) {
        alarm.hasRepeatDays = enabled;
        ContentValues v = new ContentValues();
        v.put("enabled", enabled ? 1 : 0);
        // Only the enabled column is written; the alarm's other fields are not saved here.
        dbHelper.database.update("alarms", v, "alarm_id=?", new String[]{String.valueOf(alarm.alarmId)});
    }

    /** Marks the alarm active and schedules it. */
    public void enableAlarm(AlarmScheduler alarm) {
        setEnabled(alarm, true);
        // Scheduled after the row is written, then the alarm lists are told to reload.
        alarm.scheduleAlarm(null);
        onAlarmEnabled();
    }

    /** Marks the alarm inactive and cancels what was scheduled for it. */
    public void disableAlarm(AlarmScheduler alarm) {
        setEnabled(alarm, false);
        // Cancelled after the row is written, then the alarm lists are told to reload.
        alarm.cancelAlarms(null);
        onAlarmDisabled();
    }

    /** An alarm became active: the lists showing alarms reload. */
    public void onAlarmEnabled() {
        AlarmRegistry.getInstance().refresh();
    }

    /** An alarm became inactive: the lists showing alarms reload. */
    public void onAlarmDisabled() {
        AlarmRegistry.getInstance().refresh();
    }
}
