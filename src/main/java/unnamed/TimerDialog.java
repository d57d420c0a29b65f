/*
 * Dialog that lists the sleep timer choices built from MINUTES plus a cancel entry. A click either
 * schedules the SleepTimer singleton or cancels it, and then closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.text.MessageFormat;

/** Sleep timer choice: playback stops after the chosen minutes (SleepTimer), or the timer is cancelled. */
public class TimerDialog extends AlertDialog {
    public static final int[] MINUTES = {15, 30, 45, 60, 90};

    /** The choices: the minutes, then "cancel the timer". */
    public final android.widget.ListView list;

    public TimerDialog(Context context) {
        super(context);
        setTitle(AppInfo.getString("SleepTimer"));
        list = new android.widget.ListView(context);
        // The array has one slot more than MINUTES: indices 0 to 4 hold the minute choices and
        // index 5 holds cancel.
        String[] items = new String[MINUTES.length + 1];
        for (int i = 0; i < MINUTES.length; i++)
            items[i] = MessageFormat.format(AppInfo.getString("SleepTimerMinutes"), MINUTES[i]);
        items[MINUTES.length] = AppInfo.getString("SleepTimerCancel");
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A position inside MINUTES schedules its minutes times 60. For example, position 1
            // gives 30 * 60 = 1800. The last position cancels instead, and either way the dialog
            // is dismissed.
            if (position < MINUTES.length)
                SleepTimer.getInstance().schedule(MINUTES[position] * 60);
            else
                SleepTimer.getInstance().cancel();
            dismiss();
        });
        setView(list);
    }
}
