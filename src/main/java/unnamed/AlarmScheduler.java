/*
 * Holds one alarm's settings and turns them into AlarmManager broadcasts aimed at
 * AlarmManagerBroadcastReceiver, each carrying the alarm id in "ai" and, for weekly slots, the
 * slot index in "airep". scheduleAlarm first calls cancelAlarms, so no stale slot survives, and
 * then arms one broadcast per repeat day plus, when needed, a one-shot broadcast at alarmTime.
 * computeRequestCode keeps the one-shot and each slot apart by request code. On API 23 and above
 * the slot alarms are exact single shots, so onAlarmFired must be called from each slot broadcast
 * to arm that slot again for its next weekday.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;

import com.quasato.RADYO.AlarmManagerBroadcastReceiver;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmScheduler {
    public static final String TAG = DeviceUtils.getClassTag(AlarmScheduler.class);
    public boolean enabled;
    public int alarmId;
    /**
     * Seconds since the epoch: every use multiplies it by 1000L before building a Date.
     */
    public long alarmTime;
    public String alarmText;
    public boolean vibrate;
    public String ringtone;
    /**
     * Comma-separated day numbers parsed by getRepeatDayList; a value d is turned into a
     * Calendar.DAY_OF_WEEK - 1 index by (d + 1) % 7, so 0 maps to Monday (1) and 6 maps to Sunday
     * (0).
     */
    public String repeatDays;
    public Station.StationType repeatType;
    public boolean repeating;
    public long startTime;
    public String label;
    public int minute;
    public int hour;
    public boolean hasRepeatDays;
    /** alarms columns should_record, should_be_silent, should_stop_playing_after (minutes) and
     *  the minutes the phone vibrates when the alarm starts. */
    public boolean recordOnStart;
    public boolean muteOnStart;
    public int durationMinutes;
    public int vibrationMinutes;

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public int getVibrationMinutes() {
        return vibrationMinutes;
    }

    /**
     * Removes the one-shot broadcast and the weekly slots 0 to 6. FLAG_NO_CREATE returns null when
     * nothing with that request code and intent is registered, so only existing broadcasts are
     * cancelled. Extras take no part in matching.
     */
    public void cancelAlarms(Context context) {
        if (context == null) {
            // A null context falls back to the application-wide context.
            context = AppHolder.instance.context;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        intent.putExtra("ai", this.alarmId);
        intent.putExtra("source", "alarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, computeRequestCode(this.alarmId, -1), intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup return
            // null, instead of a dead intent.
            pendingIntent.cancel();
        }
        for (int i = 0; i < 7; ++i) {
            intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
            intent.putExtra("ai", this.alarmId);
            intent.putExtra("airep", i);
            intent.putExtra("source", "alarm");
            pendingIntent = PendingIntent.getBroadcast(context, computeRequestCode(this.alarmId, i), intent, PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }
        }
    }

    /**
     * Returns an empty list for a null or empty string. Otherwise it parses each comma-separated
     * entry, so "0,2,4" gives [0, 2, 4]. Integer.parseInt throws NumberFormatException on entries
     * such as " 2".
     */
    public ArrayList<Integer> getRepeatDayList() {
        ArrayList<Integer> list = new ArrayList<>();
        if (this.repeatDays != null) {
            if (this.repeatDays.length() >= 1) {
                String[] str = this.repeatDays.split(",");
                if (str != null) {
                    if (str.length > 0) {
                        for (String day : str) {
                            list.add(Integer.parseInt(day));
                        }
                    }
                }
            }
        }
        return list;
    }

    public int getMinute() {
        return this.minute;
    }

    public int getHour() {
        return this.hour;
    }

    /**
     * Arms the fired weekly slot again for its next occurrence. It does nothing below API 23,
     * where setRepeating already repeats weekly, and nothing for one-shot broadcasts, which have
     * no "airep" extra.
     */
    public void onAlarmFired(Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        if (!hasRepeatDays()) return;
        Context context = AppHolder.instance.context;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar now = Calendar.getInstance();
        // The slot index into the repeat list, not a weekday number.
        int activeDay = intent.getIntExtra("airep", -1);
        if (activeDay <= -1) {
            return;
        }
        ArrayList<Integer> repeatDays = getRepeatDayList();
        Date alarmDate = new Date(this.alarmTime * 1000L);
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTime(alarmDate);
        // Starts from the current moment with the alarm's hour and minute; seconds and
        // milliseconds keep the current values.
        Calendar triggerAt = Calendar.getInstance();
        // Calendar.HOUR_OF_DAY is the 24-hour field, so the copied time keeps its half of the day.
        triggerAt.set(Calendar.HOUR_OF_DAY, alarmTime.get(Calendar.HOUR_OF_DAY));
        triggerAt.set(Calendar.MINUTE, alarmTime.get(Calendar.MINUTE));
        int today = triggerAt.get(Calendar.DAY_OF_WEEK) - 1;
        int todaySel = repeatDays.get(activeDay);
        todaySel = (todaySel + 1) % 7;
        // A strict comparison, so the day that just fired moves a full week ahead. Example: firing
        // on Wednesday (today 3) for d = 2 gives todaySel 3, which is not greater, so 7 days are
        // added.
        if (todaySel > today) {
            triggerAt.add(Calendar.DAY_OF_MONTH, todaySel - today);
        } else {
            triggerAt.add(Calendar.DAY_OF_MONTH, (todaySel + 7) - today);
        }
        if (now.getTimeInMillis() < triggerAt.getTimeInMillis()) {
            intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
            intent.putExtra("ai", this.alarmId);
            intent.putExtra("airep", activeDay);
            intent.putExtra("source", "alarm");
            // The same request code with FLAG_UPDATE_CURRENT updates the existing PendingIntent
            // instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (computeRequestCode(this.alarmId, activeDay)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int type = AlarmManager.RTC_WAKEUP;
            alarmManager.setExactAndAllowWhileIdle(type, triggerAt.getTimeInMillis(), pendingIntent);
            String alarmString = DateFormat.format("dd-MM-yyyy HH:mm:ss", triggerAt).toString();
            AlarmRegistry alarmRegistry = AlarmRegistry.getInstance();
            // The registry is refreshed after the alarm is armed again.
            alarmRegistry.refresh();
        }
    }

    public void scheduleAlarm(Context context) {
        boolean shedRepeating = false;
        if (context == null) {
            context = AppHolder.instance.context;
        }
        // Cancelling first removes slots left by an earlier, longer repeat list before new ones
        // are armed.
        cancelAlarms(context);
        AlarmRegistry alarmRegistry = AlarmRegistry.getInstance();
        alarmRegistry.refresh();
        Calendar now = Calendar.getInstance();
        if (hasRepeatDays()) {
            ArrayList<Integer> repeatDays = getRepeatDayList();
            Date alarmDate = new Date(this.alarmTime * 1000L);
            String alarmString = "";
            // 0 for Sunday through 6 for Saturday, the same numbering as todaySel.
            int todayCal = now.get(Calendar.DAY_OF_WEEK) - 1;
            int i = 0;
            while (i < repeatDays.size()) {
                Calendar alarmCal = Calendar.getInstance();
                Calendar alarmTimeCal = Calendar.getInstance();
                alarmTimeCal.setTime(alarmDate);
                alarmCal.set(Calendar.HOUR_OF_DAY, alarmTimeCal.get(Calendar.HOUR_OF_DAY));
                alarmCal.set(Calendar.MINUTE, alarmTimeCal.get(Calendar.MINUTE));
                alarmCal.set(Calendar.SECOND, alarmTimeCal.get(Calendar.SECOND));
                alarmCal.set(Calendar.MILLISECOND, 0);
                int todaySel = repeatDays.get(i);
                todaySel = (todaySel + 1) % 7;
                // Set when any repeat day is today, even if today's time has already passed; it
                // suppresses the one-shot below.
                if (todaySel == todayCal) {
                    shedRepeating = true;
                }
                // Unlike onAlarmFired, today's slot counts as offset 0. Example: on Friday (5), d
                // = 0 gives todaySel 1, so 1 + 7 - 5 = 3 days are added, giving Monday.
                if (todaySel >= todayCal) {
                    alarmCal.add(Calendar.DAY_OF_MONTH, todaySel - todayCal);
                } else {
                    alarmCal.add(Calendar.DAY_OF_MONTH, (todaySel + 7) - todayCal);
                }
                if (now.getTimeInMillis() < alarmCal.getTimeInMillis()) {
                    Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
                    intent.putExtra("ai", this.alarmId);
                    // The slot index stored here is what onAlarmFired later uses to look the
                    // weekday up again.
                    intent.putExtra("airep", i);
                    intent.putExtra("source", "alarm");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (computeRequestCode(this.alarmId, i)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Below API 23 the system repeats the broadcast every 7 days; otherwise a
                    // single exact wake-up is set that survives idle mode.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        //noinspection MissingPermission
                        int type = AlarmManager.RTC_WAKEUP;
                        alarmManager.setRepeating(type, alarmCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                    } else {
                        int type = AlarmManager.RTC_WAKEUP;
                        alarmManager.setExactAndAllowWhileIdle(type, alarmCal.getTimeInMillis(), pendingIntent);
                        alarmString = DateFormat.format("dd-MM-yyyy HH:mm:ss", alarmCal).toString();
                    }
                }
                i++;
            }
        }

        // Arms the one-shot at alarmTime when there are no repeat days or none of them is today,
        // and only if that moment is still ahead.
        if (!shedRepeating || !hasRepeatDays()) {
            Calendar alarmCal = Calendar.getInstance();
            alarmCal.setTime(new Date(this.alarmTime * 1000L));
            if (now.getTimeInMillis() < alarmCal.getTimeInMillis()) {
                Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
                intent.putExtra("ai", this.alarmId);
                intent.putExtra("source", "alarm");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (computeRequestCode(this.alarmId, -1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String logValue = DateFormat.format("dd-MM-yyyy HH:mm:ss", alarmCal).toString();
                    //noinspection MissingPermission
                    int type = AlarmManager.RTC_WAKEUP;
                    alarmManager.setExactAndAllowWhileIdle(type, alarmCal.getTimeInMillis(), pendingIntent);
                } else {
                    int type = AlarmManager.RTC_WAKEUP;
                    alarmManager.set(type, alarmCal.getTimeInMillis(), pendingIntent);
                }
            }
        }

    }

    /**
     * True for any non-empty string; the contents are not checked.
     */
    public boolean hasRepeatDays() {
        if (this.repeatDays == null) return false;
        if (this.repeatDays.length() < 1) return false;
        return true;
    }

    /**
     * Example for alarmId 42: the one-shot (-1) gives 42, slot 0 gives 1000042 and slot 3 gives
     * 4000042. Codes stay distinct while alarmId is below 1000000.
     */
    public int computeRequestCode(int alarmId, int alarmRepeatId) {
        return ((alarmRepeatId + 1) * 1000000) + alarmId;
    }
}
