/*
 * Builds an AlertDialog whose view stacks a row of two buttons above a DatePicker and a
 * TimePicker, with one picker visible at a time. The buttons only switch visibility, so a hidden
 * picker keeps its value and onSet reads both pickers whichever page is showing. The positive
 * button routes to onSet. The negative button has no listener and only closes the dialog. All
 * fields are public so that outside code can reach them.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date and time picker in one dialog: the date page and the time page are switched with the
 * dateButton and timeButton; OK hands the chosen moment (seconds zeroed) to the listener. The
 * caller fills calendar, the pickers and is24HourView before showing dialog.
 */
public class DateTimePicker {
    public interface OnDateTimeSetListener {
        void onDateSelected(Calendar datetime);
    }

    /**
     * Created by onSet when still null. onSet overwrites its date, time, seconds and milliseconds,
     * and the listener receives this same instance.
     */
    public Calendar calendar;
    public boolean is24HourView;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final Button dateButton;
    public final Button timeButton;
    public final AlertDialog dialog;
    public final OnDateTimeSetListener listener;

    public DateTimePicker(Context context, OnDateTimeSetListener listener) {
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        dateButton = new Button(context);
        dateButton.setText(AppInfo.getString("alarmDate"));
        timeButton = new Button(context);
        timeButton.setText(AppInfo.getString("alarmTime"));
        // Zero width with weight 1 splits the row evenly between the two buttons.
        tabs.addView(dateButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(timeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(tabs);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // The dialog starts on the date page, and the time picker stays hidden until timeButton is
        // pressed.
        timePicker.setVisibility(View.GONE);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
            }
        });
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(AppInfo.getString("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSet();
                    }
                })
                .setNegativeButton(AppInfo.getString("Cancel"), null)
                .create();
    }

    /** Reads the pickers into calendar and tells the listener. */
    public void onSet() {
        if (calendar == null)
            calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so month 0 is January in both and no
        // offset is needed.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // The six-field set leaves milliseconds alone, so they are cleared here; otherwise a fresh
        // calendar would keep the current millisecond.
        calendar.set(Calendar.MILLISECOND, 0);
        // A null listener is allowed; calendar is then updated without telling anyone.
        if (listener != null)
            listener.onDateSelected(calendar);
    }
}
