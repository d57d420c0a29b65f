/*
 * Runs a home-screen radio widget. onUpdate builds one RemoteViews per widget ID and wires six
 * buttons to broadcasts aimed back at this provider. It then paints the button state through
 * applyWidgetState and pushes the layout to the launcher. Clicks return to onReceive as custom
 * actions, which act on the RadioStationManager singleton (play or stop, next, previous, favorite,
 * record) or launch MainActivity. After a favorite or record toggle, sendUpdateBroadcast re-sends
 * the standard update with every ID of this provider so onUpdate redraws them all.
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
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.RWidgetManager;
import unnamed.Station;
import unnamed.StationRepository;
import unnamed.StringUtils;

public class RWidgetProviderTower extends AppWidgetProvider {

    public static final String TAG = DeviceUtils.getClassTag(RWidgetProviderTower.class);

    /**
     * Per-widget size as {width, height}, keyed by app widget ID; onUpdate falls back to {1,4} for
     * any ID with no entry.
     */
    public static SparseArray<int[]> appWidgetSizes = new SparseArray<>();

    /**
     * Sets the icons for the play/stop, favorite and record buttons on the given RemoteViews only;
     * the caller must push it with updateAppWidget. Scan mode wins over play state, so while
     * scanning the button shows fast-forward even if audio is playing.
     */
    public final void applyWidgetState(RemoteViews remoteViews) {

        if(RadioStationManager.getInstance().scanMode){
            remoteViews.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_ff);
        } else {
            if(RadioStationManager.getInstance().isServicePlaying()) {
                remoteViews.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_pause);
            } else {
                remoteViews.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_play);
            }
        }

        // Button fav
        Station stnCurrent = RadioStationManager.getInstance().selectedStation;

        // With no station selected, this may restore the last one from settings and select it, so
        // drawing the widget can change the player's selection as a side effect.
        if(stnCurrent == null) {
            try {

                // Restores only when all three hold: selectionIndex is below 1, the
                // autoplayLastStation setting is on, and nothing is playing.
                if (RADYOMain.instance.selectionIndex < 1 && AppSettings.getInstance().getBoolean("autoplayLastStation", false) && !RadioStationManager.getInstance().isServicePlaying()) {
                    String stationIdentifier = AppSettings.getInstance().getString("lastStationIdentifier", null);
                    if (stationIdentifier != null) {
                        int stationType = AppSettings.getInstance().getInt("lastStationType", -1);
                        // The default of -1 marks a missing type, so both the identifier and a
                        // non-negative type must be stored, for example type 2 passed to
                        // fromCode(2).
                        if (stationType > -1) {
                            stnCurrent = StationRepository.getInstance().getStation(stationIdentifier, Station.StationType.fromCode(stationType));
                            if (stnCurrent != null) {
                                RadioStationManager.getInstance().setSelectedStation(stnCurrent, true);
                            }
                        }
                    }
                }
            } catch (Exception e){
                // Any failure during the restore is printed and swallowed, so the favorite and
                // record icons are still set.
                e.printStackTrace();
            }
        }

        // If still null, the star is left alone and keeps the layout's default, since onUpdate
        // builds a fresh RemoteViews each time.
        if(stnCurrent != null) {
            if (stnCurrent.favorite) {
                remoteViews.setInt(R.id.buttonFav, "setBackgroundResource", android.R.drawable.btn_star_big_on);
            } else {
                remoteViews.setInt(R.id.buttonFav, "setBackgroundResource", android.R.drawable.btn_star_big_off);
            }
        }

        // Button Recording
        if(RadioStationManager.getInstance().isRecording() == false) {
            remoteViews.setImageViewResource(R.id.buttonRec, R.drawable.recindicatorpassive_short);
        } else {
            remoteViews.setImageViewResource(R.id.buttonRec, R.drawable.recindicator_short);
        }
    }

    /**
     * Sends an explicit broadcast to this provider with the framework's update action, so
     * AppWidgetProvider.onReceive routes it to onUpdate for the listed IDs.
     */
    public final void sendUpdateBroadcast() {

        Intent intent = new Intent(AppHolder.instance.context, RWidgetProviderTower.class);

        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        // "appWidgetIds" is the key AppWidgetProvider reads the ID list from; it is filled with
        // every placed instance of this provider.
        intent.putExtra("appWidgetIds", AppWidgetManager.getInstance(AppHolder.instance.context).getAppWidgetIds(new ComponentName(AppHolder.instance.context, RWidgetProviderTower.class)));

        RADYOMain.instance.sendBroadcast(intent);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        int minWidth = 0;
        int maxWidth = 0;
        int minHeight = 0;
        int maxHeight = 0;

        // The launcher reports the size range in dp; a missing key reads as 0.
        minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onEnabled(Context ctx) {
        super.onEnabled(ctx);
    }

    @Override
    public IBinder peekService(Context context, Intent service) {
        return super.peekService(context, service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so the framework actions (update, deleted, enabled and so on) are
        // dispatched before the custom actions below are matched.
        super.onReceive(context, intent);

        String action = intent.getAction();

        if (action == null) {
            return;
        }
        // The single deleted ID comes from EXTRA_APPWIDGET_ID; the INVALID_APPWIDGET_ID default
        // means the extra was absent, and then onDeleted is skipped.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            Bundle extras = intent.getExtras();
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[] { appWidgetId });
            }
        }
        else if(action.contentEquals("com.quasato.RADYO.APPWIDGET_OPENAPP")){
            Intent intentStartApp = new Intent(AppHolder.instance.context, MainActivity.class);
            intentStartApp.putExtra("navigateToScreen", "nowplaying");
            // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
            // replaces any existing task, so the app opens fresh on the now-playing screen.
            intentStartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppHolder.instance.context.startActivity(intentStartApp);
        }
        else if (action.equals("com.quasato.RADYO.APPWIDGET_PLAYSTOP")) {
            Bundle extras = intent.getExtras();
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // Priority order: leave scan mode; otherwise stop if playing; otherwise play the
            // selected station, then the restored last station, then a random one.
            if(RadioStationManager.getInstance().scanMode) {
                RadioStationManager.getInstance().setScanMode(false);
            } else { // if not randomizing
                if (RadioStationManager.getInstance().isServicePlaying() == true) {
                    RadioStationManager.getInstance().stopPlayback();
                } else {
                    Station stnToStart = RadioStationManager.getInstance().selectedStation;
                    if (stnToStart != null) {
                        RadioStationManager.getInstance().playStation(stnToStart, true, false);
                    } else { // try to go to last station
                        stnToStart = RadioStationManager.getInstance().restoreLastStation();
                        if(stnToStart != null) {
                            RadioStationManager.getInstance().playStation(stnToStart, true, false);
                        } else {
                            RadioStationManager.getInstance().playRandomStation(false);
                        }
                    }
                }
            }
        } else if (action.equals("com.quasato.RADYO.APPWIDGET_NEXT")) {
            // Scan mode is ended first, so Next always moves to a concrete station and doesn't
            // resume scanning.
            if (RadioStationManager.getInstance().scanMode) {
                RadioStationManager.getInstance().setScanMode(false);
            }
            Station station = RadioStationManager.getInstance().getNextStation();
            // Falls back to the last saved station; if that is the one already selected,
            // getNextStation is asked again, and a null result there still ends in the toast.
            if(station == null){ // try last station
                station = RadioStationManager.getInstance().restoreLastStation();
                if(station != null){
                    // If this last station is the same as the station that is currently playing, let's find the next station
                    Station stnCurrent = RadioStationManager.getInstance().selectedStation;
                    if(stnCurrent != null && stnCurrent.isSameStation(station)){
                        station = RadioStationManager.getInstance().getNextStation();
                    }
                }
            }
            if(station != null){
                RadioStationManager.getInstance().playStation(station, true, false);
            }
            else {
                RADYOMain.instance.showToast(AppInfo.localized("WidgetNextPrevNoList"));
            }

        } else if (action.equals("com.quasato.RADYO.APPWIDGET_PREV")) {
            // Mirrors the Next branch with getPreviousStation, including the second lookup when
            // the restored station is the current one.
            if(RadioStationManager.getInstance().scanMode) {
                RadioStationManager.getInstance().setScanMode(false);
            }
            Station station = RadioStationManager.getInstance().getPreviousStation();
            if(station == null){
                station = RadioStationManager.getInstance().restoreLastStation();
                if(station != null){
                    // If this last station is the same as the station that is currently playing, let's find the previous station
                    Station stnCurrent = RadioStationManager.getInstance().selectedStation;
                    if(stnCurrent != null && stnCurrent.isSameStation(station)){
                        station = RadioStationManager.getInstance().getPreviousStation();
                    }
                }
            }
            if(station != null){
                RadioStationManager.getInstance().playStation(station, true, false);
            }
            else {
                RADYOMain.instance.showToast(AppInfo.localized("WidgetNextPrevNoList"));
            }

        } else if (action.equals("com.quasato.RADYO.APPWIDGET_SHARE")) {
            Bundle extras = intent.getExtras();
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            Intent intentStartApp = new Intent(AppHolder.instance.context, MainActivity.class);
            intentStartApp.putExtra("navigateToScreen", "nowplaying");
            // Same launch as the open-app action, plus extra_action=SHOW_SHARE for the activity to
            // read.
            intentStartApp.putExtra("extra_action", "SHOW_SHARE");
            intentStartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppHolder.instance.context.startActivity(intentStartApp);
        } else if (action.equals("com.quasato.RADYO.APPWIDGET_FAVORITE")) {
            Station stnCurrent = RadioStationManager.getInstance().selectedStation;
            // Toggles the selected station's favorite flag and redraws so the star matches; with
            // no selection, nothing changes and no redraw is sent.
            if(stnCurrent != null){
                if(stnCurrent.favorite){
                    RadioStationManager.getInstance().removeFavorite(stnCurrent);
                } else {
                    RadioStationManager.getInstance().addFavorite(stnCurrent);
                }
                sendUpdateBroadcast();
            }
        } else if (action.equals("com.quasato.RADYO.APPWIDGET_REC")) {
            // While scanning, the record button does nothing at all; otherwise it toggles
            // recording and redraws the indicator.
            if(!RadioStationManager.getInstance().scanMode){
                if(!RadioStationManager.getInstance().isRecording()){
                    RadioStationManager.getInstance().startRecording();
                } else {
                    RadioStationManager.getInstance().stopRecording();
                }
                sendUpdateBroadcast();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;

        // Each pass builds a fresh RemoteViews, so any view not set here or in applyWidgetState
        // shows its layout default.
        for (int appWidgetId : appWidgetIds) {

            int[] size = appWidgetSizes.get(appWidgetId);
            if(size == null) {
                // Default size: width 1, height 4.
                size = new int[]{1,4};
            }

            int width = size[0];
            int height = size[1];

            Intent intentPlayStop = RWidgetManager.getWidgetActionIntent(context, RWidgetProviderTower.class, "com.quasato.RADYO.APPWIDGET_PLAYSTOP", "appWidgetId", appWidgetId);
            // The request code is the widget ID, so each widget gets its own PendingIntents; the
            // six actions share that code yet stay distinct because their intents differ by
            // action. Flag 0 reuses a matching existing PendingIntent with its original extras.
            PendingIntent pendingPlayStop = PendingIntent.getBroadcast(context, appWidgetId, intentPlayStop, 0);

            Intent intentShare = RWidgetManager.getWidgetActionIntent(context, RWidgetProviderTower.class, "com.quasato.RADYO.APPWIDGET_SHARE", "appWidgetId", appWidgetId);
            PendingIntent pendingShare = PendingIntent.getBroadcast(context, appWidgetId, intentShare, 0);

            Intent intentFavorite = RWidgetManager.getWidgetActionIntent(context, RWidgetProviderTower.class, "com.quasato.RADYO.APPWIDGET_FAVORITE", "appWidgetId", appWidgetId);
            PendingIntent pendingFavorite = PendingIntent.getBroadcast(context, appWidgetId, intentFavorite, 0);

            Intent intentRec = RWidgetManager.getWidgetActionIntent(context, RWidgetProviderTower.class, "com.quasato.RADYO.APPWIDGET_REC", "appWidgetId", appWidgetId);
            PendingIntent pendingRec = PendingIntent.getBroadcast(context, appWidgetId, intentRec, 0);

            Intent intentPrev = RWidgetManager.getWidgetActionIntent(context, RWidgetProviderTower.class, "com.quasato.RADYO.APPWIDGET_PREV", "appWidgetId", appWidgetId);
            PendingIntent pendingPrev = PendingIntent.getBroadcast(context, appWidgetId, intentPrev, 0);

            Intent intentNext = RWidgetManager.getWidgetActionIntent(context, RWidgetProviderTower.class, "com.quasato.RADYO.APPWIDGET_NEXT", "appWidgetId", appWidgetId);
            PendingIntent pendingNext = PendingIntent.getBroadcast(context, appWidgetId, intentNext, 0);

            Intent intentStart = new Intent(context, RWidgetProviderTower.class);
            intentStart.setAction("com.quasato.RADYO.APPWIDGET_OPENAPP");
            intentStart.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            RemoteViews remoteViews = null;
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.rwidget_provider_tower);
            remoteViews.setOnClickPendingIntent(R.id.buttonShare, pendingShare);
            remoteViews.setOnClickPendingIntent(R.id.buttonPlayStop, pendingPlayStop);
            remoteViews.setOnClickPendingIntent(R.id.buttonRec, pendingRec);
            remoteViews.setOnClickPendingIntent(R.id.buttonFav, pendingFavorite);
            remoteViews.setOnClickPendingIntent(R.id.buttonNext, pendingNext);
            remoteViews.setOnClickPendingIntent(R.id.buttonPrev, pendingPrev);

            // Exceptions from drawing or pushing one widget are swallowed, so the loop still
            // updates the remaining IDs.
            try{
                applyWidgetState(remoteViews);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch(Exception e){

            }
        }
    }
}
