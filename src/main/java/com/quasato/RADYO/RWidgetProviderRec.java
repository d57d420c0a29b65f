/*
 * Drives a compact widget that shows a logo and a single record button whose image reflects
 * RadioStationManager.isRecording. onUpdate wires the record button to a broadcast for this
 * provider. The logo's tap is sent to RWidgetProvider, so that provider's onReceive opens the app.
 * onReceive here recognizes the same action strings as the full widget and acts on the shared
 * RadioStationManager and RADYOMain singletons. After a record or favorite toggle,
 * sendUpdateBroadcast redraws every instance of this provider.
 */
package com.quasato.RADYO;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.widget.RemoteViews;

import unnamed.AppHolder;
import unnamed.DeviceUtils;
import unnamed.RWidgetManager;
import unnamed.Station;
import unnamed.StringUtils;
import unnamed.AppInfo;

/**
 * Receiver class created by the system for this widget's broadcasts; like the full widget it holds
 * no instance state.
 */
public class RWidgetProviderRec extends AppWidgetProvider {

    public static final String logTag = DeviceUtils.getClassTag(RWidgetProviderRec.class);

    /**
     * The framework creates the receiver through this no-argument constructor.
     */
    public RWidgetProviderRec() {}

    // <key = widget id, value = width and height array of widget>
    public static SparseArray<int[]> widgetSizes = new SparseArray<>();

    /**
     * Requests an ACTION_APPWIDGET_UPDATE for every placed instance of this provider only. The
     * base onReceive turns that into onUpdate, so the record image is redrawn. Instances of the
     * full widget are not included.
     */
    public final void sendUpdateBroadcast()
    {
        Intent intent = new Intent(AppHolder.instance.context, RWidgetProviderRec.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(AppHolder.instance.context)
                .getAppWidgetIds(new ComponentName(AppHolder.instance.context, RWidgetProviderRec.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        RADYOMain.instance.sendBroadcast(intent);
    }

    /**
     * Reads the new size bounds from the options bundle and passes the callback to the base class
     * without touching widgetSizes.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);

        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * super.onReceive runs first so standard widget actions reach onUpdate and the other
     * callbacks. The whole custom dispatch is guarded by a non-null action, so an intent without
     * an action does nothing beyond the base handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();

        if (action != null) {

            // Pressed to widget delete button

            // Additional widget delete event processing
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
                // A missing id extra defaults to 0, which is treated as no widget and skips
                // onDeleted.
                final int appWidgetId = intent.getExtras().getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

                if (appWidgetId != 0) {
                    this.onDeleted(context, new int[]{appWidgetId});
                }
            }
            // Open app
            else if (action.contentEquals("com.quasato.RADYO.APPWIDGET_OPENAPP")) {
                // Open app
                Intent openAppIntent = new Intent(AppHolder.instance.context, MainActivity.class);
                // MainActivity is told to open its now-playing screen. NEW_TASK is needed from a
                // receiver context, and CLEAR_TASK drops any existing task.
                openAppIntent.putExtra("navigateToScreen", "nowplaying");
                openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppHolder.instance.context.startActivity(openAppIntent);
            }
            // Pressed play/stop button
            else if (action.equals("com.quasato.RADYO.APPWIDGET_PLAYSTOP")) {
                // The widget id is read here but does not affect which station is started.
                final int appWidgetId = intent.getExtras().getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                // Start selected station (or last stored station)
                if (RadioStationManager.getInstance().scanMode)
                {
                    // In scan mode the tap only leaves scan mode and starts nothing.
                    RadioStationManager.getInstance().setScanMode(false);
                }
                else
                {
                    // Stops playback if it is running. Otherwise it plays the selected station,
                    // then the restored last station, then a random station, in that order of
                    // preference.
                    if (RadioStationManager.getInstance().isServicePlaying())
                    {
                        RadioStationManager.getInstance().stopPlayback();
                    }
                    else
                    {
                        Station station = RadioStationManager.getInstance().selectedStation;
                        if (station != null) {
                            RadioStationManager.getInstance().playStation(station, true, false);
                        } else {
                            // Restore last station
                            station = RadioStationManager.getInstance().restoreLastStation();
                            // Start last played station
                            if (station != null)
                                RadioStationManager.getInstance().playStation(station, true, false);
                            else // Start random station
                                RadioStationManager.getInstance().playRandomStation(false);
                        }
                    }
                }

            }
            // Pressed to next button
            else if (action.equals("com.quasato.RADYO.APPWIDGET_NEXT")) {

                // Leaving scan mode first means next steps from the current station rather than
                // continuing the scan.
                if (RadioStationManager.getInstance().scanMode)
                {
                    RadioStationManager.getInstance().setScanMode(false);
                }

                Station nextStation = null;

                // Try finding one
                nextStation = RadioStationManager.getInstance().getNextStation();

                // No one found, might have been removed from station list
                // Get last played station for now
                if (nextStation == null) {
                    // If no next station is found, the last station is restored. When that turns
                    // out to be the selected one, getNextStation is called again after the
                    // restore.
                    nextStation = RadioStationManager.getInstance().restoreLastStation();

                    // If the last played station is the selected one,
                    // look for the next station again
                    if (nextStation != null) {
                        Station selectedStation = RadioStationManager.getInstance().selectedStation;
                        if (selectedStation != null && selectedStation.isSameStation(nextStation))
                            nextStation = RadioStationManager.getInstance().getNextStation();
                    }
                }

                if (nextStation != null) {
                    RadioStationManager.getInstance().playStation(nextStation, true, false);
                } else { // No station to go to, tell the user
                    // With no candidate left, the user is told through a localized toast.
                    RADYOMain.instance.showToast(AppInfo.getString("WidgetNextPrevNoList"));
                }

            }
            // Pressed to prev button
            else if (action.equals("com.quasato.RADYO.APPWIDGET_PREV")) {

                // Previous follows the same steps as next, with getPreviousStation in place of
                // getNextStation.
                if (RadioStationManager.getInstance().scanMode)
                {
                    RadioStationManager.getInstance().setScanMode(false);
                }

                Station prevStation = null;

                // Try finding one
                prevStation = RadioStationManager.getInstance().getPreviousStation();

                // No one found, might have been removed from station list
                // Get last played station for now
                if (prevStation == null) {
                    prevStation = RadioStationManager.getInstance().restoreLastStation();

                    // If the last played station is the selected one,
                    // look for the previous station again
                    if (prevStation != null) {
                        Station selectedStation = RadioStationManager.getInstance().selectedStation;
                        if (selectedStation != null && selectedStation.isSameStation(prevStation))
                            prevStation = RadioStationManager.getInstance().getPreviousStation();
                    }
                }

                if (prevStation != null) {
                    RadioStationManager.getInstance().playStation(prevStation, true, false);
                } else { // No station to go to, tell the user
                    RADYOMain.instance.showToast(AppInfo.getString("WidgetNextPrevNoList"));
                }
            }
            // Share button pressed
            else if (action.equals("com.quasato.RADYO.APPWIDGET_SHARE")) {
                // Opens MainActivity on now-playing with the SHOW_SHARE action; the widget id read
                // here is not forwarded.
                final int appWidgetId = intent.getExtras().getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);


                Intent openAppShareIntent = new Intent(AppHolder.instance.context, MainActivity.class);
                openAppShareIntent.putExtra("navigateToScreen", "nowplaying");
                openAppShareIntent.putExtra("extra_action", "SHOW_SHARE");
                openAppShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppHolder.instance.context.startActivity(openAppShareIntent);


            }
            // Favorite button pressed
            else if (action.equals(
                    "com.quasato.RADYO.APPWIDGET_FAVORITE")) {
                // With no selected station the favorite tap is ignored. Otherwise it toggles the
                // favorite and redraws this provider's instances.
                Station station = RadioStationManager.getInstance().selectedStation;

                if (station != null) {
                    if (station.favorite)
                        RadioStationManager.getInstance().removeFavorite(station);
                    else
                        RadioStationManager.getInstance().addFavorite(station);

                    // Update widgets, favorite value changed
                    // Now send an explicit broadcast
                    sendUpdateBroadcast();
                }
            }
            // Rec. button pressed
            else if (action.equals(
                    "com.quasato.RADYO.APPWIDGET_REC")       &&
                    !RadioStationManager.getInstance().scanMode)      {

                // Reached only outside scan mode, because of the combined condition above; each
                // tap flips recording on or off and then redraws.
                if (!RadioStationManager.getInstance().isRecording())
                    RadioStationManager.getInstance().startRecording();
                else
                    RadioStationManager.getInstance().stopRecording();

                // Update widgets, recording state changed
                // Now send an explicit broadcast
                sendUpdateBroadcast();

            }
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int widgetInstanceId : appWidgetIds) {

            // Falls back to {1, 1} when widgetSizes has no entry for the id.
            final int[] defaultWidgetSize = new int[] { 1, 1 };

            int[] widgetSize = widgetSizes.get(widgetInstanceId);

            widgetSize = widgetSize != null ? widgetSize : defaultWidgetSize;

            int widgetWidth  = widgetSize[0];
            int widgetHeight = widgetSize[1];

            // Prepare intents
            PendingIntent openAppIntent = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_OPENAPP"     , "appWidgetId", widgetInstanceId), 0);
            PendingIntent recIntent     = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProviderRec.class, "com.quasato.RADYO.APPWIDGET_REC"     , "appWidgetId", widgetInstanceId), 0);

            // Get the layout for the App Widget.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.rwidget_provider_rec);

            // Attach onclick intents
            // Attach an on-click listener to the icon
            views.setOnClickPendingIntent(R.id.imageView, openAppIntent);

            // Attach an on-click listener to the buttons
            views.setOnClickPendingIntent(R.id.buttonRec, recIntent);

            // Only the record image depends on runtime state. It uses the short indicator
            // drawables through setImageViewResource. A failure skips updateAppWidget for this id,
            // and the loop continues with the next one.
            try {
                // Update rec. button image
                if (!RadioStationManager.getInstance().isRecording())
                    views.setImageViewResource(R.id.buttonRec, R.drawable.recindicatorpassive_short);
                else
                    views.setImageViewResource(R.id.buttonRec, R.drawable.recindicator_short);

                // Tell the AppWidgetManager to perform an update on the current app widget.
                appWidgetManager.updateAppWidget(widgetInstanceId, views);
            }
            catch (Exception ignored) { }

        }

    }


    /**
     * Delegates to the base class to look up an already running service bound to the intent.
     */
    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }
}
