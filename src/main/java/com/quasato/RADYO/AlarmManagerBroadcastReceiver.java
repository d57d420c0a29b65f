package com.quasato.RADYO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmRepository;
import unnamed.AlarmScheduler;
import unnamed.AlarmTimer;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * Receives what AlarmScheduler set with AlarmManager (extras ai = alarm id, airep = repeat slot,
 * source = "alarm") and starts the alarm's station. The station carries the alarm (Station.player),
 * so the player service starts its vibration, auto-stop and notice and RadioStationManager its
 * record and mute actions. A repeating alarm is set again for its next day (onAlarmFired); a
 * one-time alarm has fired and is marked inactive. With the backup alert on, AlarmTimer's tone
 * rings when the station has not started in BACKUP_DELAY_MS.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    /**
     * The station gets one minute to start before the backup tone rings.
     */
    public static final long BACKUP_DELAY_MS = 60 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        int alarmId = intent.getIntExtra("ai", -1);
        // Ids below 1 are ignored, including the -1 that stands for a missing extra.
        if (alarmId < 1)
            return;
        AlarmRepository repository = AlarmRepository.getInstance();
        AlarmScheduler alarm = repository.getAlarm(alarmId);
        // a deleted or inactive alarm does nothing
        if (alarm == null || !alarm.hasRepeatDays)
            return;
        if (alarm.hasRepeatDays())
            alarm.onAlarmFired(intent);
        else
            repository.disableAlarm(alarm);

        // Without a station nothing plays, although the alarm has already been rescheduled or
        // disabled above.
        Station station = StationRepository.getInstance().getStation(alarm.alarmText, alarm.repeatType);
        if (station == null)
            return;
        // The station carries the alarm, so the player can apply the alarm's settings.
        station.player = alarm;
        if (alarm.repeating) {
            AlarmTimer timer = AlarmTimer.getInstance();
            // Removing the callback first leaves a single pending timeout when alarms fire close
            // together.
            timer.handler.removeCallbacks(timer.timeoutRunnable);
            timer.handler.postDelayed(timer.timeoutRunnable, BACKUP_DELAY_MS);
        }
        RadioStationManager.getInstance().playStation(station, true, false);
    }
}
