/*
 * Lists the stored radio alarms and lets the user enable, disable, edit or delete each one from a
 * context menu. onCreate builds the list and adapter and subscribes to RADYO_ALARMS_CHANGED.
 * onResume and each such event call reloadAlarms, which fetches the alarms again and lets
 * updateEmptyView switch between the list and a placeholder. A tap on a row goes to onItemClick,
 * which stores the tapped view in selectedItem before opening the context menu;
 * onCreateContextMenu and onContextItemSelected read that field, and onContextMenuClosed clears
 * it. The options menu adds an alarm for the selected station and shows an autostart warning and a
 * help dialog.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import unnamed.AlarmAdapter;
import unnamed.AlarmButtonView;
import unnamed.AlarmRepository;
import unnamed.AlarmScheduler;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.EmptyPlaceView;
import unnamed.IntentUtils;
import unnamed.LongClickHandler;
import unnamed.RdyEventBus;
import unnamed.Country;
import unnamed.Station;
import unnamed.StringUtils;

public class ActivityRadioAlarms extends RadyoActivity implements LongClickHandler, RdyEventBus.Listener {
    public static final String TAG6 = DeviceUtils.getClassTag(ActivityRadioAlarms.class);
    public ViewGroup rootLayout = null;
    public ListView alarmList = null;
    public AlarmAdapter alarmAdapter = null;
    public EmptyPlaceView emptyView = null;
    /**
     * Creation time of this instance, appended in uniqueOwnerIdentification so that two instances
     * get different owner strings.
     */
    public long instanceTime = Clock.now();

    /**
     * Row view last tapped, set by onItemClick and read as an AlarmButtonView by the context menu
     * methods; it is null while no menu is open.
     */
    public Object selectedItem = null;
    /**
     * The same list object is handed to the adapter in reloadAlarms, so removing an entry here
     * also removes it from what the adapter shows.
     */
    public ArrayList<AlarmScheduler> alarms = null;

    /**
     * An adapter count below 1 means empty; the placeholder is built only while emptyView is null,
     * so repeated empty refreshes do not stack views.
     */
    public final void updateEmptyView() {
        if(alarmAdapter.getCount() < 1) {
            if (emptyView == null) {
                emptyView = new EmptyPlaceView(ActivityRadioAlarms.this);
                // The station is captured once, so the placeholder text and its click action both
                // reflect the station selected when the placeholder was built, for as long as it
                // stays.
                Station station = RadioStationManager.getInstance().selectedStation;
                emptyView.setDescription(AppInfo.getString(station == null ? "emptyAlarms":"emptyAlarmsCurrentStation"));
                emptyView.setOnClickListener(new View.OnClickListener() {
                    public final Context context;
                    {
                        this.context = ActivityRadioAlarms.this;
                    }
                    public void onClick(View view) {
                        // With no selected station the click opens the first region, if there is
                        // one; otherwise it opens the alarm form with the station's type code and
                        // identifier as extras.
                        if(station == null) {
                            Country region = RADYOMain.instance.getFirstRegion();
                            if (region != null) {
                                String tag = ActivityRadioAlarms.TAG6;
                                RADYOMain.instance.openRegion(context, region);
                            }
                        } else {
                            Intent intent = new Intent(ActivityRadioAlarms.this, ActivityRadioAlarmForm.class);
                            intent.putExtra("st", station.type.code);
                            intent.putExtra("i", station.getIdentifier());
                            ActivityRadioAlarms.this.startActivity(intent);
                        }

                    }
                });
                // Width -1 is MATCH_PARENT; the height of 120 dp is converted to pixels for the
                // current screen.
                ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(-1, DeviceUtils.dpToPx(120));
                layoutParams2.setMargins(0, 0, 0, 0);
                emptyView.setLayoutParams(layoutParams2);
                rootLayout.addView(emptyView);
                alarmList.setVisibility(View.GONE);
            }
        } else {
            // Dropping the reference lets the next empty state build a fresh placeholder that
            // reads the station selected at that time.
            if(emptyView != null) {
                rootLayout.removeView(emptyView);
                emptyView = null;
            }
            alarmList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty-state check runs before notifyDataSetChanged, and both run after the adapter is
     * pointed at the newly fetched list.
     */
    public final void reloadAlarms() {
        alarms = AlarmRepository.getInstance().getAlarms();
        alarmAdapter.items = alarms;
        updateEmptyView();
        alarmAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter callback, since onCreate sets this activity as the adapter listener; the selection
     * must be stored before showContextMenu because building the menu reads it.
     */
    @Override
    public void onItemClick(View view, Object object) {
        selectedItem = object;
        alarmList.showContextMenu();
    }

    /**
     * Menu ids 1, 2 and 3 are the ones added in onCreateContextMenu; the stored selection is cast
     * to AlarmButtonView to reach its alarm.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        long id = item.getItemId();
        AlarmButtonView selectedItem = (AlarmButtonView) this.selectedItem;
        AlarmScheduler alarm = selectedItem.getAlarm();
        // Discard cancels the alarm's scheduled triggers before removing its row, so nothing stays
        // scheduled for a deleted alarm; ids below 1 skip both steps but are still taken out of
        // the list.
        if(id == 3L) {
            AlarmRepository repository = AlarmRepository.getInstance();
            if (alarm != null && alarm.alarmId >= 1) {
                alarm.cancelAlarms(null);
                repository.checkDatabase();
                // The id is bound as a string parameter; moveToFirst steps the cursor, which is
                // what executes the statement through rawQuery, and the cursor is then closed.
                Cursor cursor = AlarmRepository.dbHelper.database.rawQuery("DELETE FROM alarms WHERE alarm_id=?",
                        new String[]{StringUtils.concatInt("", alarm.alarmId)});
                cursor.moveToFirst();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                repository.checkDatabase();
            }
            // The list is null until reloadAlarms has run; removing from it in place updates the
            // adapter without fetching again.
            if(alarms != null) {
                alarms.remove(alarm);
                alarmAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        } else if(id == 1L) {
            // hasRepeatDays is the flag this screen treats as "enabled", and the menu label in
            // onCreateContextMenu reads the same field.
            if(alarm.hasRepeatDays) {
                //Disable
                AlarmRepository.getInstance().disableAlarm(alarm);
                selectedItem.setAlarmEnabled(false);
            } else {
                //Enable
                //Check if old
                if(alarm.alarmTime <= DeviceUtils.currentMinuteSeconds()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(AppInfo.getString("alarmErrorOldDate"));
                    builder.setNeutralButton(AppInfo.getString("OK"), null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    AlarmRepository.getInstance().enableAlarm(alarm);
                    selectedItem.setAlarmEnabled(true);
                }
            }
        } else if(id == 2L) {
            Intent intent = new Intent(this, ActivityRadioAlarmForm.class);
            // Editing passes only the alarm id; the form loads the alarm from it.
            intent.putExtra("alarm_id", alarm.alarmId);
            startActivity(intent);
        }
        // True for every id, including ids not handled above, so the selection counts as consumed.
        return true;
    }

    /**
     * Clearing the selection stops the next menu from reusing a stale row; onCreateContextMenu
     * returns early while it is null.
     */
    @Override
    public void onContextMenuClosed(Menu menu) {
        selectedItem = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_radioalarms);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.rootLayout = (ViewGroup) this.findViewById(R.id.root);
        // The list is created in code to fill the root view and is registered for context menus,
        // which showContextMenu in onItemClick needs.
        this.alarmList = new ListView(this);
        this.alarmList.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        this.alarmAdapter = new AlarmAdapter(this);
        this.alarmAdapter.listener = this;
        this.alarmList.setAdapter(alarmAdapter);
        this.alarmList.setBackgroundColor(0xff000000);
        this.alarmList.setDividerHeight(0);
        this.alarmList.setLongClickable(true);
        this.alarmList.setOnLongClickListener(null);
        this.registerForContextMenu(alarmList);
        this.rootLayout.addView(alarmList);

        // Paired with unregisterFor in onDestroy; while registered, alarm changes reload the list
        // through onRdyEventHappened.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_ALARMS_CHANGED);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
        getSupportActionBar().setTitle(AppInfo.getString("alarmHeading"));
    }

    /**
     * Items are added only for the alarm list; the first label switches between disable and enable
     * according to hasRepeatDays.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if(selectedItem == null)
            return;

        String className = selectedItem.getClass().getName();

        if (view.getId() == alarmList.getId()) {
            menu.add(0, 1, 0, AppInfo.getString(((AlarmButtonView) this.selectedItem).getAlarm().hasRepeatDays ? "alarmDisableAction" : "alarmEnableAction"));
            menu.add(0, 2, 0, AppInfo.getString("alarmEditAction"));
            menu.add(0, 3, 0, AppInfo.getString("Discard"));
        }
    }

    /**
     * Ids 1011 (add), 2003 (autostart warning) and 3003 (help) are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuItem plusItem = menu.add(0, 1011, 0, "");
        plusItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        plusItem.setIcon(R.drawable.device_access_add_alarm);

        MenuItem warnAttention = menu.add(0, 2003, 0, "");
        warnAttention.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        warnAttention.setIcon(R.drawable.ic_action_warning);
        // The warning icon keeps one tint until the readWarningAlarmAutoStart setting is true, and
        // the other tint after that.
        if(!AppSettings.getInstance().getBoolean("readWarningAlarmAutoStart", false)) {
            warnAttention.getIcon().setColorFilter(Color.parseColor("#FF9B00"), PorterDuff.Mode.SRC_IN);
        } else {
            warnAttention.getIcon().setColorFilter(Color.parseColor("#99FFFFFF"), PorterDuff.Mode.SRC_IN);
        }

        MenuItem helpItem = menu.add(0, 3003, 0, "Help");
        helpItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        helpItem.setIcon(R.drawable.action_help);
        return true;
    }

    @Override
    public void onDestroy() {
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.RADYO_ALARMS_CHANGED);
        super.onDestroy();
    }

    /**
     * The selected station is read once and used only by the add-alarm case; every path returns
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        Station selected = RadioStationManager.getInstance().selectedStation;
        switch(item.getItemId()) {
            case 1011: {
                //Add alarm
                if(selected != null) {
                    Intent intent = new Intent(ActivityRadioAlarms.this, ActivityRadioAlarmForm.class);
                    intent.putExtra("st", selected.type.code);
                    intent.putExtra("i", selected.getIdentifier());
                    ActivityRadioAlarms.this.startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(AppInfo.getString("alarmHasNoStationYet"));
                    builder.setNeutralButton(AppInfo.getString("OK"), null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            }
            case 2003: {
                //Attention
                if(!AppSettings.getInstance().getBoolean("readWarningAlarmAutoStart", false)) {
                    AppSettings.getInstance().putBoolean("readWarningAlarmAutoStart", Boolean.TRUE, false);
                    item.getIcon().setColorFilter(Color.parseColor("#99FFFFFF"), PorterDuff.Mode.SRC_IN);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppInfo.getString("AttentionPlease"));
                builder.setMessage(AppInfo.getString("AutoStartAttentionDesc"));
                builder.setCancelable(true);
                builder.setNeutralButton(AppInfo.getString("OK"), null);
                // The settings button is offered only when an autostart intent exists; the click
                // looks it up again and shows a failure dialog if it is now missing or
                // startActivity throws.
                if(IntentUtils.getAutoStartIntent(this) != null) {
                    builder.setPositiveButton(AppInfo.getString("AutoStartOpenSettings"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean openSettings = false;
                            try {
                                Intent intent = IntentUtils.getAutoStartIntent(ActivityRadioAlarms.this);
                                if (intent != null) {
                                    startActivity(intent);
                                    openSettings = true;
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            if(!openSettings) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRadioAlarms.this);
                                builder.setMessage(AppInfo.getString("AutoStartOpenSettingsFailed"));
                                builder.setCancelable(true);
                                builder.setNeutralButton(AppInfo.getString("OK"), null);
                                builder.create().show();
                            }
                        }
                    });
                }
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
            case 3003: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppInfo.getString("Help"));
                builder.setMessage(AppInfo.getString("InfoAlarms"));
                builder.setCancelable(true);
                builder.setNeutralButton(AppInfo.getString("OK"), null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
            // The toolbar's up arrow acts as back.
            case android.R.id.home: {
                this.onBackPressed();
                break;
            }
        }
        return true;
    }

    /**
     * Only RADYO_ALARMS_CHANGED triggers a reload.
     */
    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object info) {
        if(eventType == RdyEventBus.EventType.RADYO_ALARMS_CHANGED) {
            reloadAlarms();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadAlarms();
    }

    @Override
    public String uniqueOwnerIdentification() {
        return ActivityRadioAlarms.class.getName() + this.instanceTime;
    }

    /**
     * Returning false leaves long clicks unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
