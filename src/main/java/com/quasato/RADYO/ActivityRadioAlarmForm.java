/*
 * Lets the user create or edit a radio alarm for one station and save it. onCreate binds the
 * layout, labels it through AppInfo.localized and loads an existing AlarmScheduler when the intent
 * carries a positive alarm_id; otherwise the station comes from the i and st extras. Listeners
 * keep the form state in fields: targetDate in epoch seconds, playDuration and recDuration in
 * minutes, repeatingDays as day indices and backupTone as a ringtone URI string. The OK handler
 * checks that state, copies it into the AlarmScheduler, writes a row to the alarms table, posts
 * RADYO_ALARMS_CHANGED and schedules or cancels the alarm, then closes after a confirmation
 * dialog. onSaveInstanceState and onRestoreInstanceState carry the form fields across recreation.
 */
package com.quasato.RADYO;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import unnamed.AlarmRepository;
import unnamed.AlarmScheduler;
import unnamed.AppInfo;
import unnamed.Clock;
import unnamed.DateTimePicker;
import unnamed.DeviceUtils;
import unnamed.LongClickHandler;
import unnamed.RdyEventBus;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * Yeni radyo alarm ekranı.
 */

public class ActivityRadioAlarmForm extends RadyoActivity implements LongClickHandler, RdyEventBus.Listener
{
    public static final String TAG5 =  DeviceUtils.getClassTag(ActivityRadioAlarmForm.class);

    /**
     * Set from Clock.now() in the constructor and appended to the class name in
     * uniqueOwnerIdentification, so each instance reports a distinct owner string.
     */
    public final long instanceId;
    /**
     * Station the alarm plays; while it is null the OK button returns without saving anything.
     */
    public Station station = null;
    public CheckBox alarmStatusCheckBox = null;
    public Button alarmDateButton = null;
    public Button playDurationButton = null;
    public Button repeatButton = null;
    public CheckBox backupAlarmCheckBox = null;
    public CheckBox recordCheckBox = null;
    public CheckBox recordSilentlyCheckBox = null;


    public CheckBox autoStopRecordingCheckBox = null;
    public CheckBox autoStopPlayingCheckBox = null;
    public Button recDurationButton = null;
    public ViewGroup autoStopPlayingGroup = null;
    public ViewGroup autoStopRecordingGroup = null;
    public ViewGroup recordingGroup = null;
    /**
     * Alarm time in epoch seconds, taken from the picker's milliseconds divided by 1000; 0 means
     * no date was picked, and OK refuses to save in that case.
     */
    public long targetDate = 0;

    /**
     * Durations in whole minutes, built as hours * 60 + minutes from a time picker; 0 means not
     * set.
     */
    public int playDuration = 0;
    public int recDuration = 0;

    /**
     * String form of the URI returned by the ringtone picker; it is saved with the alarm whether
     * or not the backup checkbox is checked.
     */
    public String backupTone = null;
    /**
     * Localized names in index order 0 = Monday through 6 = Sunday; repeatingDays holds indices
     * into this array.
     */
    public CharSequence[] dayNames;
    public ArrayList<Integer> repeatingDays;
    /**
     * Alarm being edited, or null for a new one until the OK handler creates it.
     */
    public AlarmScheduler alarm = null;
    public ActivityRadioAlarmForm()
    {
        super();
        instanceId = Clock.now();
    }

    /**
     * Joins the names of the selected days with ", " in list order, e.g. [0, 2] gives the Monday
     * and Wednesday names; an empty or null list gives the underscore placeholder. Each stored
     * index must be 0 to 6 and dayNames must already be set by onCreate.
     */
    public final String buildRepeatDaysText()
    {
        if (repeatingDays == null || repeatingDays.size() < 1)
            return "________________";
        StringBuilder sy = new StringBuilder();
        for (int i = 0; i< this.repeatingDays.size(); i++)
        {
            if (sy.length() >0)
                sy.append(", ");
            sy.append(this.dayNames[this.repeatingDays.get(i)]);
        }
        return sy.toString();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result with request code 5, the code used when the backup checkbox
        // launches the ringtone picker, is handled; a null picked URI keeps the previous
        // backupTone.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 5)
            {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null)
                {
                    backupTone = uri.toString();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The views are looked up and the saved alarm is copied into them before any listener is
        // attached, so those setChecked calls neither open the ringtone picker nor change group
        // visibility; visibility is synced explicitly at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radioalarm_form);
        final TextView textViewTitle;
        final TextView textViewStation;
        final Button okButton;
        TextView textViewAlarmDate, textViewPlayDuration, textViewRepeat, textViewRecDuration;
        final Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar(toolbar);


        autoStopPlayingGroup = findViewById(R.id.groupAutoStopPlaying);
        autoStopRecordingGroup = findViewById(R.id.groupAutoStopRecording);
        recordingGroup = findViewById(R.id.groupRecording);

        textViewTitle = findViewById(R.id.textViewMainTitle);
        textViewStation = findViewById(R.id.textViewStation);
        alarmStatusCheckBox = findViewById(R.id.checkboxAlarmStatus);
        textViewAlarmDate = findViewById(R.id.textViewAlarmDate);
        alarmDateButton = findViewById(R.id.buttonAlarmDate);
        textViewPlayDuration = findViewById(R.id.textViewPlayDuration);
        playDurationButton = findViewById(R.id.buttonPlayDuration);
        textViewRepeat = findViewById(R.id.textViewRepeat);
        repeatButton = findViewById(R.id.buttonRepeat);
        backupAlarmCheckBox = findViewById(R.id.checkboxBackupAlarm);
        autoStopPlayingCheckBox = findViewById(R.id.checkboxAutoStopPlaying);
        autoStopRecordingCheckBox = findViewById(R.id.checkboxAutoStopRecording);
        recordCheckBox = findViewById(R.id.checkboxRecord);
        recordSilentlyCheckBox = findViewById(R.id.checkboxRecordSilently);
        textViewRecDuration = findViewById(R.id.textViewRecDuration);
        recDurationButton = findViewById(R.id.buttonRecDuration);
        okButton = findViewById(R.id.okButton);

        alarmStatusCheckBox.setText (AppInfo.localized("alarmActive"));


        autoStopPlayingCheckBox.setText(AppInfo.localized("alarmAutoStopPlaying"));
        textViewAlarmDate.setText (AppInfo.localized("alarmDate"));
        textViewPlayDuration.setText(AppInfo.localized("alarmAutoPlayDuration"));
        textViewRepeat.setText(AppInfo.localized("alarmRepeatDays"));
        backupAlarmCheckBox.setText(AppInfo.localized("alarmBackupSound"));
        recordCheckBox.setText(AppInfo.localized("alarmShouldRecord"));
        recordSilentlyCheckBox.setText(AppInfo.localized("alarmRecordSilently"));
        recordSilentlyCheckBox.setText(AppInfo.localized("alarmRecordSilently"));
        autoStopRecordingCheckBox.setText(AppInfo.localized("alarmAutoStopRecording"));
        textViewRecDuration.setText(AppInfo.localized("alarmAutoRecDuration"));
        okButton.setText(AppInfo.localized("alarmOkButton"));

        // Placeholder until a day list exists; it is overwritten by buildRepeatDaysText further
        // down.
        repeatButton.setText("________________");
        repeatingDays = new ArrayList<Integer>();
        dayNames = new CharSequence[]{AppInfo.localized("dayMonday"), AppInfo.localized("dayTuesday"), AppInfo.localized("dayWednesday"), AppInfo.localized("dayThursday"), AppInfo.localized("dayFriday"), AppInfo.localized("daySaturday"), AppInfo.localized("daySunday")};

        final Intent intent = getIntent();
        // A positive alarm_id means edit mode; the default 0 means a new alarm.
        int alarmId = intent.getIntExtra("alarm_id", 0);
        if (alarmId > 0)
        {
            // If the repository returns null here, alarm stays null and the form falls back to the
            // new-alarm path, including reading the station from the i and st extras.
            alarm = AlarmRepository.getInstance().getAlarm(alarmId);
            textViewTitle.setText(AppInfo.localized("alarmMainTitleEdit"));
        }
        else
        {
            textViewTitle.setText(AppInfo.localized("alarmMainTitle"));
        }


        if (alarm != null)
        {
            // The stored alarm keeps the station identifier in alarmText and the station type in
            // repeatType, as the OK handler writes them.
            String i1 = alarm.alarmText;
            int st1 = alarm.repeatType.code;
            if (st1 > -1 && i1 != null)
            {
                station = StationRepository.getInstance().getStation(i1, Station.StationType.fromCode(st1));

                if (station != null)
                    textViewStation.setText(station.name);
            }
        }

        if (alarm != null)
        {
            // Form fields map to the alarm as the OK handler stores them: minute holds the play
            // duration, hour the recording duration, hasRepeatDays the active checkbox, repeating
            // the backup checkbox, vibrate the silent-record checkbox and enabled the record
            // checkbox.
            playDuration = alarm.minute;
            recDuration = alarm.hour;
            targetDate = alarm.alarmTime;
            alarmStatusCheckBox.setChecked(alarm.hasRepeatDays);
            backupAlarmCheckBox.setChecked(alarm.repeating);
            backupTone = alarm.ringtone;
            // A stored duration above zero marks its auto-stop as on; zero leaves the checkbox
            // unchecked.
            if (playDuration > 0)
                autoStopPlayingCheckBox.setChecked(true);
            if (recDuration > 0)
                autoStopRecordingCheckBox.setChecked(true);
            recordSilentlyCheckBox.setChecked(alarm.vibrate);

            recordCheckBox.setChecked(alarm.enabled);

            repeatingDays = alarm.getRepeatDayList();
        }
        else
        {
            // A new alarm starts out active.
            alarmStatusCheckBox.setChecked(true);
        }

        if (alarm == null)
        {
            // With no st extra the default -1 skips the lookup, station stays null and the OK
            // button does nothing.
            String i1 = intent.getStringExtra("i");
            int st1 = intent.getIntExtra("st", -1);
            if (st1 > -1 && i1 != null)
            {
                station = StationRepository.getInstance().getStation(i1, Station.StationType.fromCode(st1));

                if (station != null)
                    textViewStation.setText(station.name);
            }
        }


        autoStopPlayingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // Turning the option on with no duration yet defaults it to 10 minutes,
                    // matching the 00:10 the button already shows.
                    if (playDuration == 0) {playDuration = 10;}
                    autoStopPlayingGroup.setVisibility(View.VISIBLE);
                }
                else
                {
                    autoStopPlayingGroup.setVisibility(View.GONE);
                }
            }
        });

        autoStopRecordingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // Same 10-minute default as the play duration when recording auto-stop is
                    // switched on.
                    if (recDuration == 0) {recDuration = 10;}
                    autoStopRecordingGroup.setVisibility(View.VISIBLE);
                }
                else
                {
                    autoStopRecordingGroup.setVisibility(View.GONE);
                }
            }
        });

        recordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    recordingGroup.setVisibility(View.VISIBLE);
                }
                else
                {
                    recordingGroup.setVisibility(View.GONE);
                }
            }
        });

        backupAlarmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Only checking opens the picker; unchecking keeps backupTone, and cancelling the
                // picker leaves the box checked with the old tone.
                if (isChecked)
                {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, AppInfo.localized("SelectBackupTone"));
                    Uri uri = null;
                    if (backupTone != null)
                        uri = Uri.parse(backupTone);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
                    // Request code 5 is the value onActivityResult looks for.
                    startActivityForResult(intent, 5);
                }
            }
        });


        playDurationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (final View v)
            {
                // Splits the stored minutes into the picker's start time, e.g. 75 becomes 1 hour
                // 15 minutes; zero starts the picker at 0:10.
                final int hour = (int) Math.floor(((float)playDuration) / 60);
                final int minute = playDuration % 60;
                int initialMinute = minute;
                if (hour == 0 && minute == 0) {initialMinute = 10;}
                final TimePickerDialog.OnTimeSetListener callback = new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int i, int j)
                    {
                        // The picked hour and minute are read as a length, so 1:30 becomes 90
                        // minutes; picking 0:00 resets the duration to 0.
                        playDuration = i * 60 + j;
                        String pattern = "HH:mm";
                        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                        final Date date2 = new Date();
                        // The Date only carries the picked hour and minute so the HH:mm pattern
                        // can print them; its day is not used.
                        date2.setHours(i);
                        date2.setMinutes(j);
                        playDurationButton.setText(sdf.format(date2));
                    }
                };
                TimePickerDialog tpd = new TimePickerDialog(ActivityRadioAlarmForm.this,
                        callback, hour, initialMinute,
                        true);
                tpd.setTitle(AppInfo.localized("dialogPlayduration"));
                tpd.show();

            }
        });

        recDurationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (final View v)
            {
                final int hour = (int) Math.floor(((float)recDuration) / 60);
                final int minute = recDuration % 60;
                int initialMinute = minute;
                if (hour == 0 && minute == 0) {initialMinute = 10;}
                final TimePickerDialog.OnTimeSetListener callback = new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int i, int j)
                    {
                        // Same conversion as the play duration, e.g. 0:45 becomes 45 minutes.
                        recDuration = i * 60 + j;
                        String pattern = "HH:mm";
                        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                        final Date date2 = new Date();
                        date2.setHours(i);
                        date2.setMinutes(j);
                        recDurationButton.setText(sdf.format(date2));
                    }
                };
                TimePickerDialog tpd = new TimePickerDialog(ActivityRadioAlarmForm.this,
                        callback, hour, initialMinute,
                        true);
                tpd.setTitle(AppInfo.localized("dialogRecDuration"));
                tpd.show();
            }
        });

        alarmDateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DateTimePicker pdt = new DateTimePicker(ActivityRadioAlarmForm.this, new DateTimePicker.OnDateTimeSetListener()
                {
                    @Override
                    public void onDateSelected(Calendar datetime)
                    {

                        Date date2 = new Date();
                        date2.setTime(datetime.getTimeInMillis());
                        String pattern = "dd MMMM yyyy, HH:mm";
                        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                        alarmDateButton.setText(sdf.format(date2));
                        // Stored in seconds; the loads below multiply by 1000 to get milliseconds
                        // back.
                        targetDate = date2.getTime() / 1000;
                    }
                });
                pdt.is24HourView = true;
                // An already chosen date opens the picker at that moment instead of now.
                if (targetDate > 0)
                {
                    Date t = new Date();
                    t.setTime(targetDate * 1000);
                    pdt.calendar = Calendar.getInstance();
                    pdt.calendar.setTime(t);
                }
                // The pickers are filled and the dialog shown only when it is not already on
                // screen; without a stored date the calendar defaults to the current time.
                if (!pdt.dialog.isShowing())
                {
                    if (pdt.calendar == null)
                        pdt.calendar = Calendar.getInstance();
                    pdt.timePicker.setIs24HourView(pdt.is24HourView);
                    pdt.timePicker.setCurrentHour(pdt.calendar.get(Calendar.HOUR_OF_DAY));
                    pdt.timePicker.setCurrentMinute(pdt.calendar.get(Calendar.MINUTE));
                    pdt.datePicker.updateDate(pdt.calendar.get(Calendar.YEAR), pdt.calendar.get(Calendar.MONTH), pdt.calendar.get(Calendar.DAY_OF_MONTH));
                    pdt.dialog.show();
                    pdt.dateButton.performClick();
                }
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityRadioAlarmForm.this);
                alertDialog.setTitle(AppInfo.localized("dialogRepeatDays"));

                final CharSequence[] items = dayNames;
                // Seven flags, one per entry in dayNames; every stored day index must be 0 to 6 or
                // this array access fails.
                boolean[] checked = new boolean[7];
                if (repeatingDays != null && repeatingDays.size() >= 1)
                {
                    for (int i = 0; i < repeatingDays.size(); i++)
                    {
                        checked[repeatingDays.get(i)] = true;
                    }
                }
                // The click listener is empty because the dialog's ListView keeps the checked
                // items itself, and the OK handler reads them from there.
                alertDialog.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked)
                    {

                    }
                });
                alertDialog.setPositiveButton(AppInfo.localized("OK"), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ListView lw = ((AlertDialog) dialog).getListView();

                        // The list is rebuilt in ascending index order, so checking Friday and
                        // then Monday stores [0, 4].
                        repeatingDays.clear();
                        for (int i = 0; i < lw.getCount(); i++)
                        {
                            boolean checked = lw.isItemChecked(i);
                            if (checked)
                            {

                                repeatingDays.add(i);
                            }
                        }

                        repeatButton.setText(buildRepeatDaysText ());

                    }
                });
                // Cancel leaves repeatingDays and the button text as they were.
                alertDialog.setNegativeButton(AppInfo.localized("Cancel"), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });

                alertDialog.create().show();
            }
        });


        okButton.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (final View v)
            {
                // Saving needs a station; without one the click is ignored without any message.
                if (station == null)
                    return;

                // A target date is required before anything else is checked.
                if (targetDate < 1)
                {
                    android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(ActivityRadioAlarmForm.this);
                    builder2.setMessage(AppInfo.localized("alarmErrorNoTargetDate"));
                    builder2.setNeutralButton(AppInfo.localized("OK"), null);
                    android.app.AlertDialog alert2 = builder2.create();
                    alert2.show();
                    return;
                }
                DeviceUtils.currentMinuteSeconds();
                DeviceUtils.currentTimeSeconds();

                // Only an active alarm is rejected for a target at or before
                // DeviceUtils.currentMinuteSeconds(); an inactive alarm may keep a past time.
                if (alarmStatusCheckBox.isChecked() && targetDate <= DeviceUtils.currentMinuteSeconds())
                {
                    android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(ActivityRadioAlarmForm.this);
                    builder2.setMessage(AppInfo.localized("alarmErrorOldDate"));
                    builder2.setNeutralButton(AppInfo.localized("OK"), null);
                    android.app.AlertDialog alert2 = builder2.create();
                    alert2.show();
                    return;
                }

                // Recording auto-stop is kept only when its duration is strictly below
                // playDuration, even when auto-stop playing is off. For example, play 30 and rec
                // 20 are kept, while play 10 and rec 10, or play 0 and rec 20, clear it and
                // recDuration becomes 0.
                if (recDuration >= playDuration)
                    autoStopRecordingCheckBox.setChecked (false);
                if (!autoStopRecordingCheckBox.isChecked ())
                    recDuration = 0;

                if (alarm == null)
                    alarm = new AlarmScheduler();

                // The active checkbox goes into hasRepeatDays, which is written to the enabled
                // column and decides below whether the alarm is scheduled or cancelled.
                alarm.hasRepeatDays = alarmStatusCheckBox.isChecked();
                alarm.startTime = (int) DeviceUtils.currentTimeSeconds();
                // targetDate is narrowed to int, as is the current time stored in startTime.
                alarm.alarmTime = (int)targetDate;

                // Day indices are joined with commas and no spaces, e.g. [0, 4] becomes "0,4".
                if (repeatingDays != null)
                {
                    StringBuilder sd = new StringBuilder();
                    for (int i = 0; i< repeatingDays.size (); i++)
                    {
                        if (sd.length() > 0)
                            sd.append(",");
                        sd.append (repeatingDays.get(i));
                    }
                    alarm.repeatDays = sd.toString ();
                }
                else
                {
                    alarm.repeatDays = "";
                }


                alarm.vibrate = recordSilentlyCheckBox.isChecked();
                alarm.enabled = recordCheckBox.isChecked();

                // An unchecked auto-stop stores 0 whatever duration the picker last held.
                if (autoStopPlayingCheckBox.isChecked())
                    alarm.minute = playDuration;
                else
                    alarm.minute = 0;

                if (autoStopRecordingCheckBox.isChecked())
                    alarm.hour = recDuration;
                else
                    alarm.hour = 0;

                alarm.repeating = backupAlarmCheckBox.isChecked();

                alarm.ringtone = backupTone;
                // The station is stored by identifier and type, the same pair onCreate uses to
                // look it up again when the alarm is edited.
                alarm.alarmText = station.getIdentifier();
                alarm.repeatType = station.type;

                // Store the alarm, notify listeners and (re)schedule or cancel it
                AlarmRepository repository = AlarmRepository.getInstance();
                AlarmScheduler savedAlarm = alarm;
                if (savedAlarm != null)
                {
                    // The row is written straight through the repository's database helper on the
                    // calling thread.
                    SQLiteDatabase db = AlarmRepository.dbHelper.database;
                    ContentValues values = new ContentValues();
                    // alarm_id is included only for a known alarm; with CONFLICT_REPLACE a row
                    // with the same key is replaced, and a new alarm gets its id from the insert
                    // result.
                    if (savedAlarm.alarmId > 0)
                        values.put("alarm_id", savedAlarm.alarmId);
                    values.put("repeating_days", savedAlarm.repeatDays == null ? "" : savedAlarm.repeatDays);
                    values.put("station_identifier", savedAlarm.alarmText);
                    values.put("station_type", savedAlarm.repeatType.code);
                    values.put("should_record", savedAlarm.enabled ? 1 : 0);
                    values.put("should_be_silent", savedAlarm.vibrate ? 1 : 0);
                    values.put("date_added", savedAlarm.startTime);
                    values.put("date_target", savedAlarm.alarmTime);
                    values.put("should_stop_recording_after", savedAlarm.hour);
                    values.put("should_stop_playing_after", savedAlarm.minute);
                    values.put("should_use_backup_alert", savedAlarm.repeating);
                    values.put("alarm_title", savedAlarm.label != null ? savedAlarm.label : "");
                    values.put("enabled", savedAlarm.hasRepeatDays ? 1 : 0);
                    values.put("backup_tone", savedAlarm.ringtone);
                    long rowId = db.insertWithOnConflict("alarms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    // insertWithOnConflict returns -1 on failure, so a failed insert leaves a new
                    // alarm without an id.
                    if (savedAlarm.alarmId < 1 && rowId > 0)
                        savedAlarm.alarmId = (int) rowId;
                    // Listeners are notified after the write, and the alarm is then scheduled or
                    // cancelled according to the active checkbox.
                    RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_ALARMS_CHANGED, null);
                    if (savedAlarm.hasRepeatDays)
                    {
                        savedAlarm.scheduleAlarm(null);
                        repository.onAlarmEnabled();
                    }
                    else
                    {
                        savedAlarm.cancelAlarms(null);
                        repository.onAlarmDisabled();
                    }
                }

                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(ActivityRadioAlarmForm.this);
                builder2.setMessage(AppInfo.localized("alarmSetOK"));
                builder2.setNeutralButton(AppInfo.localized("OK"), null);
                android.app.AlertDialog alert2 = builder2.create();

                // The form closes only once the confirmation dialog is dismissed, whether through
                // its button or otherwise.
                alert2.setOnDismissListener(new DialogInterface.OnDismissListener()
                {

                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        ActivityRadioAlarmForm.this.finish();
                    }
                });
                alert2.show();

            }
        });

        // The up arrow is handled in onOptionsItemSelected as a back press.
        ActionBar ac = getSupportActionBar ();
        if (ac != null)
        {
            ac.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
            ac.setTitle(AppInfo.localized("alarmHeading"));
        }
        String pattern = "HH:mm";
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        final Date date = new Date();

        // The buttons show 00:10 for a zero duration, and each duration is 0 until the user picks
        // a value or checks its auto-stop.
        final int hour = (int) Math.floor(((float)playDuration) / 60);
        // Same split as in the pickers, e.g. 135 minutes gives 2 hours 15 minutes and the button
        // shows 02:15.
        final int minute = playDuration % 60;
        int initialMinute = minute;
        if (hour == 0 && minute == 0) {initialMinute = 10;}
        date.setHours(hour);
        date.setMinutes(initialMinute);

        playDurationButton.setText(sdf.format(date));

        final int hour2 = (int) Math.floor(((float)recDuration) / 60);
        final int minute2 = recDuration % 60;
        int initialMinute2 = minute2;
        if (hour2 == 0 && minute2 == 0) {initialMinute2 = 10;}
        // The same Date is reused, so the recording values overwrite the hour and minute set for
        // the play button.
        date.setHours(hour2);
        date.setMinutes(initialMinute2);

        recDurationButton.setText(sdf.format(date));

        repeatButton.setText(buildRepeatDaysText ());

        // Without a stored date the date button keeps its text from the layout.
        if (targetDate > 0)
        {
            Date dt2 = new Date();
            dt2.setTime(targetDate * 1000);
            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy, HH:mm");
            alarmDateButton.setText(format.format(dt2));
        }
        // Group visibility is set here because the setChecked calls above ran before the listeners
        // that normally toggle it were attached.
        if (autoStopRecordingCheckBox.isChecked())
        {
            autoStopRecordingGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            autoStopRecordingGroup.setVisibility(View.GONE);
        }

        if (recordCheckBox.isChecked())
        {
            recordingGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            recordingGroup.setVisibility(View.GONE);
        }

        if (autoStopPlayingCheckBox.isChecked())
        {
            autoStopPlayingGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            autoStopPlayingGroup.setVisibility(View.GONE);
        }
        repeatButton.setText(buildRepeatDaysText ());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int menuItemId = item.getItemId ();
        // Only the home (up) item is handled; anything else goes to the superclass.
        switch (menuItemId)
        {
            case android.R.id.home:
            {
                onBackPressed ();
                return true;
            }
            default: break;
        }
        return super.onOptionsItemSelected (item);
    }
    @Override
    public boolean onLongClick(final View view)
    {
        return false;
    }

    @Override
    public void onItemClick(final View v, final Object obj)
    {

    }

    @Override
    public String uniqueOwnerIdentification()
    {
        // The owner string is the class name followed by instanceId, so two open forms report
        // different values.
        return ActivityRadioAlarmForm.class.getName() + instanceId;
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType type, Object obj)
    {

    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putLong ("targetDate", targetDate);
        outState.putInt ("playDuration", playDuration);
        outState.putInt ("recDuration", recDuration);
        outState.putSerializable ("repeatingDays", repeatingDays);
        outState.putString ("backupTone", backupTone);

    }
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState)
    {
        // This runs after onCreate, so the saved values replace those loaded from an existing
        // alarm, and the button texts are then redrawn with the same formatting onCreate uses.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            targetDate = savedInstanceState.getLong ("targetDate");
            playDuration = savedInstanceState.getInt ("playDuration");
            recDuration = savedInstanceState.getInt ("recDuration");
            backupTone = savedInstanceState.getString ("backupTone");
            Serializable p = savedInstanceState.getSerializable ("repeatingDays");
            // The list is replaced only when the saved value is an ArrayList; otherwise the list
            // built in onCreate stays.
            if (p instanceof ArrayList<?>)
                repeatingDays = (ArrayList<Integer>) p;


            String pattern = "HH:mm";
            final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            final Date date = new Date();

            final int hour = (int) Math.floor(((float)playDuration) / 60);
            final int minute = playDuration % 60;
            int initialMinute = minute;
            if (hour == 0 && minute == 0) {initialMinute = 10;}
            date.setHours(hour);
            date.setMinutes(initialMinute);

            playDurationButton.setText (sdf.format(date));

            final int hour2 = (int) Math.floor(((float)recDuration) / 60);
            final int minute2 = recDuration % 60;
            int initialMinute2 = minute2;
            // A zero recording duration is shown as 00:10, as in onCreate.
            if (hour2 == 0 && minute2 == 0) {initialMinute2 = 10;}
            date.setHours(hour2);
            date.setMinutes(initialMinute2);

            recDurationButton.setText(sdf.format(date));

            repeatButton.setText (buildRepeatDaysText ());

            // A restored date of 0 leaves the date button text as onCreate set it.
            if (targetDate > 0)
            {
                Date dt2 = new Date ();
                dt2.setTime (targetDate * 1000);
                SimpleDateFormat format = new SimpleDateFormat ("dd MMMM yyyy, HH:mm", Locale.getDefault());
                alarmDateButton.setText (format.format (dt2));
            }
        }
    }
}
