/*
 * Handles widget action broadcasts by mapping each action string to a call on the
 * RadioStationManager singleton or to launching MainActivity. Play, next, previous, favourite and
 * record actions work on the selected station, or on the last station when none is selected.
 * Actions that change the favourite or recording state then refresh the playback notification
 * through stopPlayback. Scan mode and smart retry take priority: the play/stop action only ends
 * them, next and previous leave scan mode before switching, and recording is ignored during scan
 * mode.
 */
package com.quasato.RADYO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.DeviceUtils;
import unnamed.Station;

public class RNotificationReceiver extends BroadcastReceiver {

    public static final String TAG = DeviceUtils.getClassTag(RWidgetProvider.class);

    /**
     * Despite its name, this only refreshes the playback notification: through the running player
     * service when there is one, or by showing it with a null argument otherwise. Any exception is
     * printed and swallowed.
     */
    public final void stopPlayback() {
        try {
            RADYOPlayerService service = RADYOMain.instance.playerService;
            if(service != null) {
                //request refresh
                service.refreshNotification(true);
            }
            else {
                RADYOPlayerService.showPlaybackNotification(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent customIntent) {
        String action = customIntent.getAction();
        // Intents without an action are ignored.
        if(action == null)
            return;

        if(action.contentEquals("com.quasato.RADYO.APPWIDGET_OPENAPP")) {
            Intent widgetIntent = new Intent(AppHolder.instance.context, MainActivity.class);
            widgetIntent.putExtra("navigateToScreen", "nowplaying");
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // replaces any existing task so the app opens on the now-playing screen.
            widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppHolder.instance.context.startActivity(widgetIntent);
            return;
        }

        // Resolved once for the branches below; it falls back to the last station, which may also
        // be null.
        Station station = RadioStationManager.getInstance().selectedStation;
        if(station == null) {
            station = RadioStationManager.getInstance().getLastStation();
        }

        if(action.equals("com.quasato.RADYO.APPWIDGET_PLAYSTOP")) {
            // Checks run in priority order: ending smart retry or scan mode consumes the press, so
            // playback is not toggled in the same press.
            if(RadioStationManager.getInstance().smartRetryActive) {
                RadioStationManager.getInstance().stopSmartRetry();
                return;
            }
            //scanmode
            if(RadioStationManager.getInstance().scanMode) {
                RadioStationManager.getInstance().setScanMode(false);
                return;
            }

            //if playing, stop it
            if(RadioStationManager.getInstance().isServicePlaying()) {
                RadioStationManager.getInstance().stopPlayback();
            }
            //not playing, play selected station
            else {
                if(station != null) {
                    RadioStationManager.getInstance().playStation(station, true, false);
                } else {
                    // With no station at all, a random station is played.
                    RadioStationManager.getInstance().playRandomStation(false);
                }
            }
        } else if(action.equals("com.quasato.RADYO.APPWIDGET_NEXT")) {
            //scanmode
            if(RadioStationManager.getInstance().scanMode) {
                // Unlike play/stop, leaving scan mode here does not end the handling; the next
                // station is still played.
                RadioStationManager.getInstance().setScanMode(false);
            }

            Station next = RadioStationManager.getInstance().getNextStation();
            if (next != null) {
                RadioStationManager.getInstance().playStation(next, true, false);
            } else {
                // Shown when getNextStation returns null.
                RADYOMain.instance.showToast(AppInfo.getString("WidgetNextPrevNoList"));
            }
        } else if(action.equals("com.quasato.RADYO.APPWIDGET_PREV")) {
            //scanmode
            if(RadioStationManager.getInstance().scanMode) {
                RadioStationManager.getInstance().setScanMode(false);
            }

            Station prev = RadioStationManager.getInstance().getPreviousStation();
            if(prev != null) {
                RadioStationManager.getInstance().playStation(prev, true, false);
            }
            else {
                RADYOMain.instance.showToast(AppInfo.getString("WidgetNextPrevNoList"));
            }
        } else if(customIntent.getAction().equals("com.quasato.RADYO.APPWIDGET_SHARE")) {
            //open app with share dialog
            Intent widgetIntent = new Intent(AppHolder.instance.context, MainActivity.class);
            widgetIntent.putExtra("navigateToScreen", "nowplaying");
            // The same launch as the open action, plus an extra asking the activity to show the
            // share dialog.
            widgetIntent.putExtra("extra_action", "SHOW_SHARE");
            widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppHolder.instance.context.startActivity(widgetIntent);
        } else if(action.equals("com.quasato.RADYO.APPWIDGET_FAVORITE")) {
            // Toggles the flag on the resolved station, then refreshes the notification; nothing
            // happens without a station.
            if(station != null) {
                if(station.favorite)
                    RadioStationManager.getInstance().removeFavorite(station);
                else
                    RadioStationManager.getInstance().addFavorite(station);
                stopPlayback();
            }
        } else if(action.equals("com.quasato.RADYO.APPWIDGET_REC")) {
            // Non-premium users get a toast and no change to recording.
            if(!RADYOMain.instance.isPremium()) {
                RADYOMain.instance.showToast(AppInfo.getString("ExternalRecLocked"));
                return;
            }

            //scanmode
            if(RadioStationManager.getInstance().scanMode) {
                return;
            }

            // Toggles recording, then refreshes the notification.
            if(!RadioStationManager.getInstance().isRecording()) {
                RadioStationManager.getInstance().startRecording();
            }
            else {
                RadioStationManager.getInstance().stopRecording();
            }

            stopPlayback();
        }
    }
}
