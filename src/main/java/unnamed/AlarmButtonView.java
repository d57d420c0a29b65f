/*
 * Shows one alarm as a row with a station button, a checkbox and a multi-line description built
 * from the AlarmScheduler passed to setAlarm. initViews inflates the layout into this view and
 * wires the checkbox listener and the press-scale touch effect. setAlarm then looks the station up
 * in RadioCache, binds play-on-click and composes the description. Click and long-click listeners
 * go to clickerView, and long clicks reach the LongClickHandler through onLongClick.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasato.RADYO.R;
import com.quasato.RADYO.RDYStationButton;
import com.quasato.RADYO.RadioStationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmButtonView extends RelativeLayout implements View.OnLongClickListener {

    public RDYStationButton stationButton = null;
    public TextView descriptionView = null;
    /**
     * Set by setAlarm; null means the row shows no alarm and no station.
     */
    public AlarmScheduler alarm = null;

    public View.OnClickListener clickListener;
    public LongClickHandler longClickListener;

    public View clickerView = null;
    public ViewGroup container = null;

    public CheckBox checkBox = null;

    public AlarmButtonView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        // With attachToRoot true, inflate returns the root passed in, so container is this layout
        // itself.
        ViewGroup view  = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rdy_alarm_button, this, true);
        container = view;
        stationButton = (RDYStationButton) view.findViewById(R.id.alarm_button_stationButton);
        checkBox = (CheckBox) view.findViewById(R.id.alarm_button_checkboxStatus);
        descriptionView = (TextView) view.findViewById(R.id.alarm_button_textView);
        clickerView = view.findViewById(R.id.alarm_button_clickerView);

        // The listener is attached before any setAlarm call, so later setChecked calls in setAlarm
        // and setAlarmEnabled reach it whenever the checked state changes.
        checkBox.setOnCheckedChangeListener(new AlarmCheckedListener(this));
        this.setClickable(true);

        if( clickerView != null ) {
            // clickListener is still null during construction, so this clears any click listener;
            // a real one arrives later through setOnClickListener.
            clickerView.setOnClickListener(clickListener);
            clickerView.setOnTouchListener(new PressScaleListener(this));
        }

    }

    public AlarmScheduler getAlarm() {
        return alarm;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true, consuming the long press, even when no handler is set.
        if( longClickListener != null )
            longClickListener.onItemClick(v, AlarmButtonView.this);
        return true;
    }

    public void setAlarm(AlarmScheduler alarm) {
        this.alarm = alarm;

        // A null alarm clears only the description and the station; the checkbox state and the
        // earlier station click listener stay as they were.
        if( alarm == null ) {
            setDescription("");
            stationButton.setStation(null);
            return;
        }

        RadioCache rc = RadioCache.getInstance();
        // The lookup is keyed by alarmText and repeatType; station may be null when nothing
        // matches, and the click handler then does nothing.
        final Station station = rc.getStation(alarm.alarmText, alarm.repeatType);

        stationButton.setStation(station);
        checkBox.setChecked(alarm.hasRepeatDays);

        stationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if( station != null )
                    RadioStationManager.getInstance().playStation(station, true, true);

            }
        });

        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy, HH:mm");
        // alarmTime is multiplied by 1000L in long arithmetic, turning seconds into milliseconds
        // for Date.
        String dateString = format.format(new Date(alarm.alarmTime * 1000L));

        StringBuilder data = new StringBuilder(dateString);

        data.append("\n\n");

        // alarm.minute is read as a count of minutes for auto-play; for example 90 splits into
        // hour 1 and minute 30 and prints as 01:30.
        if( alarm.minute > 0 ){
            data.append( AppInfo.getString("alarmAutoPlayDuration") )
                    .append(": ");

            int hour = (int) Math.floor((float) alarm.minute / 60f);
            int minute = alarm.minute % 60;

            String time = "__:__";
            if( hour != 0 || minute != 0 ) {
                Date date = new Date();
                SimpleDateFormat spf = new SimpleDateFormat("HH:mm");
                // Only the hour and minute of the current date are replaced, so the HH:mm pattern
                // prints just the duration as a clock time.
                date.setHours(hour);
                date.setMinutes(minute);
                time = spf.format(date);
            }

            data.append(time);
            data.append("\n\n");
        }

        // The recording duration uses the same formatting but is read from alarm.hour as a minute
        // count.
        if( alarm.hour > 0 ) {
            data.append( AppInfo.getString("alarmAutoRecDuration") )
                    .append(": ");

            int hour = (int) Math.floor((float) alarm.hour / 60f);
            int minute = alarm.hour % 60;

            String time = "__:__";
            if( hour != 0 || minute != 0 ) {
                Date date = new Date();
                SimpleDateFormat spf = new SimpleDateFormat("HH:mm");
                date.setHours(hour);
                date.setMinutes(minute);
                time = spf.format(date);
            }

            // When vibrate is set, the silent-recording label is appended in parentheses right
            // after the time.
            data.append(time).
                    append((alarm.vibrate) ? "(" + AppInfo.getString("alarmRecordSilently") + ")" : "");

            data.append("\n\n");
        }

        if( alarm.hasRepeatDays() ){

            String[] labels = new String[]{
                    AppInfo.getString("dayMonday"),
                    AppInfo.getString("dayTuesday"),
                    AppInfo.getString("dayWednesday"),
                    AppInfo.getString("dayThursday"),
                    AppInfo.getString("dayFriday"),
                    AppInfo.getString("daySaturday"),
                    AppInfo.getString("daySunday")
            };

            String value;
            // repeatDays is a comma-separated list of day indices, 0 for Monday through 6 for
            // Sunday; for example "0,4" gives the dayMonday and dayFriday labels joined by ", ". A
            // non-numeric part makes parseInt throw, and an index outside 0 to 6 throws
            // ArrayIndexOutOfBoundsException.
            if( alarm.repeatDays != null && alarm.repeatDays.length() >= 1 ){
                String [] parts = alarm.repeatDays.split(",");
                if( parts != null && parts.length > 0 ){
                    StringBuilder day = new StringBuilder();
                    for( String part : parts ){
                        int num = Integer.parseInt(part);
                        if( day.length() > 0 )
                            day.append(", ");
                        day.append(labels[num]);
                    }
                    value = day.toString();
                } else
                    value = "___________";
            } else
                value = "___________";

            data.append(value);

        }

        setDescription(data.toString());
    }

    public void setAlarmEnabled( boolean enabled ) {
        // getAlarm must be non-null here; the model flag is updated before the checkbox.
        getAlarm().hasRepeatDays = enabled;
        checkBox.setChecked(enabled);
    }

    public void setDescription(String text) {
        // A null text is ignored, leaving the previous description shown.
        if( text != null )
            descriptionView.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes to clickerView, not to this layout, so only that child area responds
        // to clicks.
        clickListener = l;
        if( clickerView != null )
            clickerView.setOnClickListener(l);
    }

    public void setOnLongClickListener(LongClickHandler listener) {
        longClickListener = listener;
        // This view, not the handler, becomes the long-click listener, so onLongClick can pass
        // both the clicked view and this row to the handler.
        if( clickerView != null )
            clickerView.setOnLongClickListener(this);
    }
}
