package unnamed;

import android.widget.CompoundButton;

/**
 * The active checkbox of an alarm row: checking it enables the alarm, unchecking disables it. An
 * alarm whose time has passed can't be enabled (the box goes back off), as in the alarm list's menu.
 */
public class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmButtonView owner;

    public AlarmCheckedListener(AlarmButtonView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AlarmScheduler alarm = owner.alarm;
        // hasRepeatDays is the alarm's active flag; when it already matches the box, nothing is
        // written.
        if (alarm == null || alarm.hasRepeatDays == isChecked)
            return;
        if (isChecked) {
            // An alarmTime equal to the current DeviceUtils.currentMinuteSeconds() value also
            // counts as passed.
            if (alarm.alarmTime <= DeviceUtils.currentMinuteSeconds()) {
                // Unchecking calls this listener again, which returns at the guard because the
                // alarm is still inactive.
                button.setChecked(false);
                return;
            }
            // getInstance() also reopens the database if it was closed.
            AlarmRepository.getInstance().enableAlarm(alarm);
        } else {
            AlarmRepository.getInstance().disableAlarm(alarm);
        }
    }
}
