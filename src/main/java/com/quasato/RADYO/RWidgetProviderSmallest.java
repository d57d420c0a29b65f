/*
 * Draws a one-cell home-screen widget with a station logo and a play/stop button, and handles the
 * broadcast actions that widget buttons send. onUpdate builds one RemoteViews per widget id,
 * attaches click PendingIntents, fills it through setLogoImage and then updatePlayStopButton, and
 * pushes it to AppWidgetManager. onReceive first lets the base class route the standard widget
 * broadcasts, then maps each custom action string onto the shared RadioStationManager singleton
 * (play, stop, next, previous, favorite, record) or launches MainActivity. Favorite and record
 * changes call sendWidgetUpdate, which rebroadcasts ACTION_APPWIDGET_UPDATE for every instance of
 * this class so onUpdate redraws them all. The provider keeps no playback state of its own; it
 * reads RadioStationManager, RADYOPlayerService.currentSession, RADYOMain.instance and AppSettings
 * each time it draws.
 */
package com.quasato.RADYO;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.widget.RemoteViews;

import java.io.File;

import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.ItemData;
import unnamed.LogoFileNames;
import unnamed.RWidgetManager;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * Smallest widget. Has: Logo and play/stop button
 */
public class RWidgetProviderSmallest extends AppWidgetProvider
{
    public static final String TAG = DeviceUtils.getClassTag(RWidgetProviderSmallest.class);

    /**
     * Per-widget size in cells as {width, height}, keyed by app widget id. onUpdate reads it and
     * falls back to {1, 1} for an id with no entry. It is static, so every provider object of this
     * class shares it, even though the system may create a new object for each broadcast.
     */
    public static SparseArray<int[]> appWidgetSizes = new SparseArray<>();


    // update pause/play states and select the last station if autoplay is enabled
    public final void updatePlayStopButton(RemoteViews views) {
        // Scan mode is checked before playing, so while scanning the button shows fast-forward
        // even if audio is playing. This matches onReceive, where a play/stop tap in scan mode
        // only ends the scan.
        if (RadioStationManager.getInstance().scanMode)
            views.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_ff);
        else if (RadioStationManager.getInstance().isServicePlaying())
            views.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_pause);
        else views.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_play);

        // The restore runs only when no station is selected. It also needs selectionIndex below 1,
        // autoplayLastStation on, no playback running, a saved identifier and a saved type code of
        // 0 or more, since -1 is the missing default. Only then is the station looked up by
        // identifier and type and selected with the flag true. The button image set above is not
        // redrawn by this step.
        if (RadioStationManager.getInstance().selectedStation == null) {
            // Any exception, such as a null RADYOMain.instance or a failing type lookup, is caught
            // and printed here. A failed restore therefore does not stop onUpdate from pushing the
            // views for this widget.
            try {
                if (RADYOMain.instance.selectionIndex < 1
                        && AppSettings.getInstance().getBoolean("autoplayLastStation", false)) {
                    if (!RadioStationManager.getInstance().isServicePlaying()) {
                        String lastStationIdentifier = AppSettings.getInstance().getString("lastStationIdentifier", null);
                        if (lastStationIdentifier != null) {
                            int lastStationType = AppSettings.getInstance().getInt("lastStationType", -1);
                            if (lastStationType > -1) {
                                Station lastStation = StationRepository.getInstance().getStation(lastStationIdentifier, Station.StationType.fromCode(lastStationType));
                                if (lastStation != null) {
                                    RadioStationManager.getInstance().setSelectedStation(lastStation, true);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Set logo image
    public final void setLogoImage(RemoteViews views) {
        // logo filename
        String imageFilename = null;
        Bitmap bmLogo = null;

        // The logo comes from two cache files under filesDir/logocache, tried in order. The first
        // is named after the current session's sourceUrl. The second is named by LogoFileNames for
        // the station's region value, and its name is only worked out when the session has no
        // subtitle. Both files are decoded with a 200x200 sample target. With no session, or when
        // neither file yields a bitmap, the default drawable is used.
        ItemData itemData = RADYOPlayerService.currentSession;
        if (itemData != null) {
            if (itemData.subtitle == null || itemData.subtitle.length() < 1) {
                Station station = RADYOPlayerService.currentSession.owner;
                if (station != null) {
                    try {
                        // region is passed through DeviceUtils.decryptAes with the station
                        // identifier as the second argument. A null result or any exception leaves
                        // imageFilename null, so only the sourceUrl cache file is tried.
                        String country = DeviceUtils.decryptAes(station.region, station.getIdentifier());
                        if (country != null) {
                            imageFilename = LogoFileNames.get(country);
                        }
                    } catch (Exception ignored) {}
                }
            }

            // Check cached image
            File cacheDirectory = new File(AppHolder.instance.context.getFilesDir().getPath() + "/logocache");
            // This lookup sits in a try because a null sourceUrl makes the File constructor throw
            // NullPointerException, and decoding may also fail. Either case just leaves bmLogo
            // null.
            try {
                File imageFile = new File(cacheDirectory, RADYOPlayerService.currentSession.sourceUrl);
                if (imageFile.exists()) {
                    Bitmap bmTemp = AsyncImageView.decodeSampledBitmap(imageFile, 200, 200);
                    // A null decode result keeps bmLogo null, so the region-based fallback below
                    // still runs.
                    if (bmTemp != null) bmLogo = bmTemp;
                }
            } catch (Exception ignored) {}

            // If not cached, fall back to the station's image
            if (imageFilename != null && bmLogo == null) {
                // Check cached image
                File imageFile = new File(cacheDirectory, imageFilename);
                // This second lookup is not wrapped in a try. Any exception from this decode
                // propagates to onUpdate's catch, and that widget is not updated on this pass.
                if (imageFile.exists()) {
                    bmLogo = AsyncImageView.decodeSampledBitmap(imageFile, 200, 200);
                }
            }
        }

        // Set image bitmap
        if (bmLogo == null) {
            // The default image also sets a transparent background. The bitmap branch leaves the
            // background as the freshly inflated layout defines it.
            views.setImageViewResource(R.id.imageView, R.drawable.radyo_working40);
            views.setInt(R.id.imageView, "setBackgroundResource", R.color.transparent_color);
        }
        else views.setImageViewBitmap(R.id.imageView, bmLogo);
    }

    // broadcast widget update event
    public final void sendWidgetUpdate() {
        // The explicit intent targets this provider class, so only RWidgetProviderSmallest
        // receives the update.
        Intent intentU = new Intent(AppHolder.instance.context, RWidgetProviderSmallest.class);
        intentU.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] appWidgetIds = AppWidgetManager.getInstance(AppHolder.instance.context)
                .getAppWidgetIds(new ComponentName(AppHolder.instance.context, RWidgetProviderSmallest.class));
        // The intent carries every current instance id of this class, so onUpdate redraws all of
        // them and not only the widget that was tapped.
        intentU.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // The broadcast is sent through RADYOMain.instance rather than the application context
        // used above, so that instance must be set when this runs.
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
        // super.onReceive dispatches the standard widget broadcasts (update, deleted, enabled,
        // options changed) to their callbacks. The chain below then handles the custom actions
        // carried by this widget's PendingIntents.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (action != null) {
            // For a deletion, the single-id extra is read and passed to onDeleted, unless it
            // equals the INVALID_APPWIDGET_ID default.
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
                int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    this.onDeleted(context, new int[]{appWidgetId});
                }
            } else if (action.contentEquals("com.quasato.RADYO.APPWIDGET_OPENAPP")) {
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context. Combined with CLEAR_TASK, it replaces any existing task, so the app
                // opens fresh on the now-playing screen.
                Intent intent1 = new Intent(AppHolder.instance.context, MainActivity.class);
                intent1.putExtra("navigateToScreen", "nowplaying");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppHolder.instance.context.startActivity(intent1);
            } else if (action.equals("com.quasato.RADYO.APPWIDGET_PLAYSTOP")) {
                int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                // Play/stop acts on the current state, checked in the same order as
                // updatePlayStopButton. Scanning ends the scan, and playing stops playback.
                // Otherwise it plays the selected station, else the restored last station, else a
                // random station.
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

                // getNextStation is tried first. If it returns null, the last saved station is
                // restored instead, unless that station is the one already selected; in that case
                // getNextStation is asked again, so the tap does not just replay the current
                // station. Example: the first call returns null, restore returns station A, and A
                // is already selected, so the second getNextStation result is used. If that is
                // also null, a localized toast is shown.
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

                // Previous follows the Next branch step for step, using getPreviousStation for
                // both lookups.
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
                // for MainActivity to act on after it reaches the now-playing screen.
                Intent intent1 = new Intent(AppHolder.instance.context, MainActivity.class);
                intent1.putExtra("navigateToScreen", "nowplaying");
                intent1.putExtra("extra_action", "SHOW_SHARE");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppHolder.instance.context.startActivity(intent1);
            } else if (action.equals("com.quasato.RADYO.APPWIDGET_FAVORITE")) {
                // Favorite flips the selected station's flag through the manager, then redraws all
                // widgets of this class. With no selected station, nothing happens and no redraw
                // is sent.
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

        // Each id gets its own RemoteViews and PendingIntents. The size comes from appWidgetSizes,
        // or {1, 1} when the id has no stored entry.
        for (int appWidgetId: appWidgetIds) {
            int[] widgetSize = new int[] { 1, 1 };
            int[] wsize = appWidgetSizes.get(appWidgetId);
            if (wsize != null) widgetSize = wsize;
            int widgetWidth = widgetSize[0];
            int widgetHeight = widgetSize[1];
            // Each PendingIntent uses the widget id as its request code and flags 0. The two
            // intents differ by action and target class, so they do not replace each other. The
            // logo intent is built for RWidgetProvider.class, so a logo tap is delivered to that
            // provider's onReceive, not this one.
            PendingIntent mPendingIntentLogo = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_OPENAPP", "appWidgetId", appWidgetId),
                    0);
            PendingIntent mPendingIntentPlayStop = PendingIntent.getBroadcast(context, appWidgetId, RWidgetManager.getWidgetActionIntent(context,
                    RWidgetProviderSmallest.class, "com.quasato.RADYO.APPWIDGET_PLAYSTOP", "appWidgetId", appWidgetId),
                    0);


            // The views are rebuilt from the layout on every update, so each visual state must be
            // set again on every pass.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.rwidget_provider_smallest);
            views.setOnClickPendingIntent(R.id.imageView, mPendingIntentLogo);
            views.setOnClickPendingIntent(R.id.buttonPlayStop, mPendingIntentPlayStop);

            // The logo is drawn first, then the button, which may also restore the last station.
            // Any exception skips updateAppWidget for this id only, and the loop moves on to the
            // next id.
            try {
                if (RadioStationManager.getInstance().scanMode) {
                    setLogoImage(views);
                } else {
                    setLogoImage(views);
                }
                updatePlayStopButton(views);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch (Exception e) {
                e.printStackTrace();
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
