/*
 * Draws a wide home-screen widget with play/stop, previous/next, record, favorite and share
 * buttons plus a status line, and handles the broadcasts those buttons send. For each widget id,
 * onUpdate binds one PendingIntent per button and fills the views through updateViews. It then
 * hides previous/next when the stored width is under 4 cells and pushes the result to
 * AppWidgetManager. onReceive lets the base class route the standard widget broadcasts, then maps
 * each custom action onto the shared RadioStationManager singleton or launches MainActivity.
 * Favorite and record changes call sendWidgetUpdate so every instance of this class redraws with
 * the new state, which updateViews reads from singletons at draw time.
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
import android.view.View;
import android.widget.RemoteViews;

import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.RWidgetManager;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * Thin widget. Has: play/stop, previous/next, recording, favorite and share buttons and a status line
 */
public class RWidgetProviderThin extends AppWidgetProvider
{
    public static final String TAG = DeviceUtils.getClassTag(RWidgetProviderThin.class);

    /**
     * Per-widget size in cells as {width, height}, keyed by widget id. It is static, so it is
     * shared across the provider objects the system creates per broadcast. When an id has no
     * entry, onUpdate uses {4, 1}, which keeps previous and next visible.
     */
    public static SparseArray<int[]> appWidgetSizes = new SparseArray<>();

    public RWidgetProviderThin() {
    }

    // Update widget views
    public final void updateViews(RemoteViews views) {
        // Scan mode is checked before playing, in the same order as the PLAYSTOP handler in
        // onReceive. While scanning, the button shows fast-forward even if audio is playing.
        if (RadioStationManager.getInstance().scanMode)
            views.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_ff);
        else if (RadioStationManager.getInstance().isServicePlaying())
            views.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_pause);
        else views.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_play);

        Station curStation = RadioStationManager.getInstance().selectedStation;
        // The last station is restored only when none is selected, selectionIndex is below 1,
        // autoplayLastStation is on, nothing is playing, and both a saved identifier and a type
        // code of 0 or more exist. The restored station is kept in curStation, so the favorite
        // star and status text below already reflect it in this same pass.
        if (curStation == null) {
            // Any exception, such as a null RADYOMain.instance, is printed, and drawing continues
            // with curStation still null.
            try {
                if (RADYOMain.instance.selectionIndex < 1
                        && AppSettings.getInstance().getBoolean("autoplayLastStation", false)) {
                    if (!RadioStationManager.getInstance().isServicePlaying()) {
                        String lastStationIdentifier = AppSettings.getInstance().getString("lastStationIdentifier", null);
                        if (lastStationIdentifier != null) {
                            int lastStationType = AppSettings.getInstance().getInt("lastStationType", -1);
                            if (lastStationType > -1) {
                                curStation = StationRepository.getInstance().getStation(lastStationIdentifier, Station.StationType.fromCode(lastStationType));
                                if (curStation != null) {
                                    RadioStationManager.getInstance().setSelectedStation(curStation, true);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (curStation != null) {
            boolean isFavoriteGroup = RadioStationManager.getInstance().scanMode;
        }

        // The star is set only when a station exists. With none, the button keeps the background
        // from the freshly inflated layout.
        if (curStation != null) {
            // favorite toggle button
            if (curStation.favorite) {
                views.setInt(R.id.buttonFav, "setBackgroundResource", android.R.drawable.btn_star_big_on);
            }
            else {
                views.setInt(R.id.buttonFav, "setBackgroundResource", android.R.drawable.btn_star_big_off);
            }
        }

        // The status text comes from RADYOMain.instance, and the result must not be null because
        // length() is called on it. Example: an empty status with a selected station named X shows
        // X; a non-empty status is shown as is, even when a station exists.
        String statusText = RADYOMain.instance.getStatusText();
        // If the status text is empty and no station is selected, the status text stays empty.
        if (statusText.length() < 1 && curStation != null) statusText = curStation.name;
        views.setTextViewText(R.id.textViewStatus, statusText);

        // The record indicator is redrawn on every update, including the one sendWidgetUpdate
        // triggers after a REC tap. So the button reflects isRecording as it stands after the
        // start or stop call.
        if (!RadioStationManager.getInstance().isRecording())
            views.setInt(R.id.buttonRec, "setBackgroundResource",R.drawable.recindicatorpassive);
        else views.setInt(R.id.buttonRec, "setBackgroundResource",R.drawable.recindicator);
    }

    // broadcast widget update event
    public final void sendWidgetUpdate() {
        // The explicit intent targets only RWidgetProviderThin, and it carries every current
        // instance id so onUpdate redraws all of them.
        Intent intentU = new Intent(AppHolder.instance.context, RWidgetProviderThin.class);
        intentU.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] appWidgetIds = AppWidgetManager.getInstance(AppHolder.instance.context)
                .getAppWidgetIds(new ComponentName(AppHolder.instance.context, RWidgetProviderThin.class));
        intentU.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // The broadcast is sent through RADYOMain.instance, so that instance must be set when this
        // runs.
        RADYOMain.instance.sendBroadcast(intentU);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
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

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive routes the standard widget broadcasts to their callbacks before the
        // custom actions below are checked.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (action != null) {
            // For a deletion, the single-id extra is forwarded to onDeleted, unless it equals the
            // INVALID_APPWIDGET_ID default.
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
                int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    this.onDeleted(context, new int[]{appWidgetId});
                }
            } else if (action.contentEquals("com.quasato.RADYO.APPWIDGET_OPENAPP")) {
                // NEW_TASK is needed to start an activity from this non-activity context.
                // CLEAR_TASK with it replaces any existing task, so the app opens fresh on the
                // now-playing screen.
                Intent intent1 = new Intent(AppHolder.instance.context, MainActivity.class);
                intent1.putExtra("navigateToScreen", "nowplaying");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppHolder.instance.context.startActivity(intent1);
            } else if (action.equals("com.quasato.RADYO.APPWIDGET_PLAYSTOP")) {
                int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                // Play/stop follows the button image order. Scanning ends the scan and playing
                // stops playback. Otherwise it plays the selected station, then the restored last
                // station, then a random station.
                if (RadioStationManager.getInstance().scanMode) {
                    RadioStationManager.getInstance().setScanMode(false);
                } else if (RadioStationManager.getInstance().isServicePlaying()) {
                    RadioStationManager.getInstance().stopPlayback();
                } else {
                    Station selectedStation = RadioStationManager.getInstance().selectedStation;
                    if (selectedStation != null) RadioStationManager.getInstance().playStation(selectedStation, true, false);
                    else {
                        // Check last station
                        Station lastStation = RadioStationManager.getInstance().restoreLastStation();
                        if (lastStation != null) {
                            RadioStationManager.getInstance().playStation(lastStation, true, false);
                        } else RadioStationManager.getInstance().playRandomStation(false);
                    }
                }
            } else if (action.equals("com.quasato.RADYO.APPWIDGET_NEXT")) {
                if (RadioStationManager.getInstance().scanMode)
                    RadioStationManager.getInstance().setScanMode(false);

                // getNextStation is tried first, then the restored last station. If the restored
                // station is the one already selected, getNextStation is asked a second time, so
                // the tap does not replay the current station. When every lookup yields null, a
                // localized toast is shown instead of playing.
                Station station = RadioStationManager.getInstance().getNextStation();
                // Try restore last station
                if (station == null) {
                    station = RadioStationManager.getInstance().restoreLastStation();
                    // Check if restored station has equals to current station
                    if (station != null) {
                        Station currentStation = RadioStationManager.getInstance().selectedStation;
                        if (currentStation != null && currentStation.isSameStation(station)) {
                            station = RadioStationManager.getInstance().getNextStation();
                        }
                    }
                }

                if (station != null) RadioStationManager.getInstance().playStation(station, true, false);
                else RADYOMain.instance.showToast(AppInfo.localized("WidgetNextPrevNoList"));
            } else if (action.equals("com.quasato.RADYO.APPWIDGET_PREV")) {
                if (RadioStationManager.getInstance().scanMode) {
                    RadioStationManager.getInstance().setScanMode(false);
                }

                // Previous mirrors the Next branch, using getPreviousStation for both lookups.
                Station station = RadioStationManager.getInstance().getPreviousStation();
                // Try restore last station
                if (station == null) {
                    station = RadioStationManager.getInstance().restoreLastStation();
                    // Check if restored station has equals to current station
                    if (station != null) {
                        Station currentStation = RadioStationManager.getInstance().selectedStation;
                        if (currentStation != null && currentStation.isSameStation(station)) {
                            station = RadioStationManager.getInstance().getPreviousStation();
                        }
                    }
                }

                if (station != null) RadioStationManager.getInstance().playStation(station, true, false);
                else RADYOMain.instance.showToast(AppInfo.localized("WidgetNextPrevNoList"));
            } else if (action.equals("com.quasato.RADYO.APPWIDGET_SHARE")) {
                int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                // The share launch is the same as OPENAPP, plus the extra_action value SHOW_SHARE
                // for MainActivity to handle once it reaches the now-playing screen.
                Intent intent1 = new Intent(AppHolder.instance.context, MainActivity.class);
                intent1.putExtra("navigateToScreen", "nowplaying");
                intent1.putExtra("extra_action", "SHOW_SHARE");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppHolder.instance.context.startActivity(intent1);
            } else if (action.equals("com.quasato.RADYO.APPWIDGET_FAVORITE")) {
                // Favorite flips the selected station's flag. The star only changes after
                // sendWidgetUpdate, because updateViews reads curStation.favorite during the
                // redraw. With no selected station, nothing happens.
                Station station = RadioStationManager.getInstance().selectedStation;
                if (station != null) {
                    if (station.favorite) {
                        RadioStationManager.getInstance().removeFavorite(station);
                    } else {
                        RadioStationManager.getInstance().addFavorite(station);
                    }
                    sendWidgetUpdate();
                }
            }
            else if (action.equals("com.quasato.RADYO.APPWIDGET_REC")) {
                // Recording toggles only outside scan mode. In scan mode the tap is ignored and no
                // redraw is sent.
                if (!RadioStationManager.getInstance().scanMode) {
                    if (!RadioStationManager.getInstance().isRecording()) {
                        RadioStationManager.getInstance().startRecording();
                    }
                    else {
                        RadioStationManager.getInstance().stopRecording();
                    }
                    sendWidgetUpdate();
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        // Each id is drawn independently. Its size falls back to {4, 1} when appWidgetSizes has no
        // entry for it.
        for (int appWidgetId: appWidgetIds) {
            int[] widgetSize = new int[] { 4, 1 };
            int[] wsize = appWidgetSizes.get(appWidgetId);
            if (wsize != null) widgetSize = wsize;
            int widgetWidth = widgetSize[0];
            int widgetHeight = widgetSize[1];

            // All six PendingIntents use the widget id as request code and flags 0. They stay
            // distinct because each carries a different action, so a tap on one button broadcasts
            // only its own action back to this class.
            PendingIntent mPendingIntentPlayStop = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProviderThin.class, "com.quasato.RADYO.APPWIDGET_PLAYSTOP", "appWidgetId", appWidgetId),
                    0);
            PendingIntent mPendingIntentShare = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProviderThin.class, "com.quasato.RADYO.APPWIDGET_SHARE", "appWidgetId", appWidgetId),
                    0);
            PendingIntent mPendingIntentFav = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProviderThin.class, "com.quasato.RADYO.APPWIDGET_FAVORITE", "appWidgetId", appWidgetId),
                    0);
            PendingIntent mPendingIntentRec = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProviderThin.class, "com.quasato.RADYO.APPWIDGET_REC", "appWidgetId", appWidgetId),
                    0);
            PendingIntent mPendingIntentPrev = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProviderThin.class, "com.quasato.RADYO.APPWIDGET_PREV", "appWidgetId", appWidgetId),
                    0);
            PendingIntent mPendingIntentNext = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProviderThin.class, "com.quasato.RADYO.APPWIDGET_NEXT", "appWidgetId", appWidgetId),
                    0);

            // The views are inflated anew for each id, so every click handler, image and
            // visibility is set again on each pass.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.rwidget_provider_thin);
            views.setOnClickPendingIntent(R.id.buttonShare, mPendingIntentShare);
            views.setOnClickPendingIntent(R.id.buttonPlayStop, mPendingIntentPlayStop);
            views.setOnClickPendingIntent(R.id.buttonRec, mPendingIntentRec);
            views.setOnClickPendingIntent(R.id.buttonFav, mPendingIntentFav);
            views.setOnClickPendingIntent(R.id.buttonNext, mPendingIntentNext);
            views.setOnClickPendingIntent(R.id.buttonPrev, mPendingIntentPrev);

            // An exception in updateViews or in the visibility step is swallowed without logging,
            // and this id is not updated on this pass.
            try {
                updateViews(views);
                // Hide button(s) for smaller widget sizes
                if (widgetWidth < 4) {
                    // Widths below 4 cells hide previous and next. Example: a stored size {3, 1}
                    // hides both buttons, while the default {4, 1} shows them.
                    views.setViewVisibility(R.id.buttonPrev, View.GONE);
                    views.setViewVisibility(R.id.buttonNext, View.GONE);
                } else {
                    views.setViewVisibility(R.id.buttonPrev, View.VISIBLE);
                    views.setViewVisibility(R.id.buttonNext, View.VISIBLE);
                }
                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the base class result unchanged.
     */
    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }
}
