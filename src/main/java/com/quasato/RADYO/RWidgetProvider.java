/*
 * Drives the full radio home-screen widget. onUpdate builds one RemoteViews per widget id, wires
 * every button to a broadcast PendingIntent carrying an action string and the widget id, fills it
 * through updateContent and updateControls, and hands it to AppWidgetManager. Taps come back
 * through onReceive, which dispatches on the action string to RadioStationManager or starts
 * MainActivity. All state is read from shared singletons: RadioStationManager.getInstance(),
 * RADYOMain.instance, RADYOPlayerService.currentSession and AppHolder.instance.context. After a
 * favorite or recording toggle, sendUpdateBroadcast makes the system rerun onUpdate for every
 * instance of this provider.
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
import unnamed.LogoCache;
import unnamed.DeviceUtils;
import unnamed.AppSettings;
import unnamed.StationRepository;
import unnamed.RWidgetManager;
import unnamed.Station;
import unnamed.StringUtils;
import unnamed.AppInfo;

/**
 * Receiver class that the system instantiates for widget broadcasts. It keeps no per-instance
 * state, so each callback reads everything it shows from the shared singletons.
 */
public class RWidgetProvider extends AppWidgetProvider {

    public static final String logTag = DeviceUtils.getClassTag(RWidgetProvider.class);

    // <key = widget id, value = width and height array of widget>
    public static SparseArray<int[]> widgetSizes = new SparseArray<>();

    /**
     * The no-argument constructor is what the framework uses to create the receiver for each
     * broadcast.
     */
    public RWidgetProvider() {
    }

    /**
     * Fills the status text, the play/stop icon, the favorite star and the recording indicator on
     * the given views. The play/stop icon follows a fixed precedence: scan mode shows fast-forward
     * even while playing, then playing shows pause, and anything else shows play. If no station is
     * selected, it may first select the last stored station, which changes RadioStationManager
     * state as a side effect of drawing.
     */
    public final void updateControls(RemoteViews remoteViews) {

        // Display status
        remoteViews.setTextViewText(R.id.textViewStatus, RADYOMain.instance.getStatusText());

        // Play/Stop button
        if (RadioStationManager.getInstance().scanMode)
            remoteViews.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_ff);
        else if (RadioStationManager.getInstance().isServicePlaying())
            remoteViews.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_pause);
        else
            remoteViews.setInt(R.id.buttonPlayStop, "setBackgroundResource", android.R.drawable.ic_media_play);

        // restore last station if no station is selected
        Station station = RadioStationManager.getInstance().selectedStation;
        // The restore is attempted only when nothing is selected, so an existing selection is
        // never replaced here.
        if (station == null) {
            try {
                // All three conditions must hold: selectionIndex below 1, the autoplayLastStation
                // setting on (it defaults to false when absent), and no playback running.
                if (RADYOMain.instance.selectionIndex < 1 && AppSettings.getInstance().getBoolean("autoplayLastStation", false) && !RadioStationManager.getInstance().isServicePlaying()) {
                    String lastStationIdentifier = AppSettings.getInstance().getString("lastStationIdentifier", null);

                    if (lastStationIdentifier != null) {
                        // -1 is the default for a type that was never stored, and the check below
                        // skips the lookup in that case.
                        int lastStationTypeVal = AppSettings.getInstance().getInt("lastStationType", -1);

                        if (lastStationTypeVal > -1) {
                            Station.StationType stationType = Station.StationType.fromCode(lastStationTypeVal);
                            Station lastStation = StationRepository.getInstance().getStation(lastStationIdentifier, stationType);

                            if (lastStation != null) {
                                // Selecting the station here makes it the manager's
                                // selectedStation, so later renders and button handlers see it
                                // without repeating this lookup.
                                RadioStationManager.getInstance().setSelectedStation(lastStation, true);
                                station = lastStation;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure in the lookup is only printed; station stays null and the favorite
                // star below is left untouched.
                ex.printStackTrace();
            }
        }

        // if there is selected station
        if (station != null) {
            // should we as well disable share?
            boolean isScanning = RadioStationManager.getInstance().scanMode;
        }

        // With no station, the favorite button background is not set, so it keeps whatever the
        // layout or an earlier update gave it.
        if (station != null) {
            if (station.favorite)
                remoteViews.setInt(R.id.buttonFav, "setBackgroundResource", android.R.drawable.btn_star_big_on);
            else
                remoteViews.setInt(R.id.buttonFav, "setBackgroundResource", android.R.drawable.btn_star_big_off);
        }

        // The record button background reflects only isRecording, regardless of scan mode.
        if (!RadioStationManager.getInstance().isRecording())
            remoteViews.setInt(R.id.buttonRec, "setBackgroundResource", R.drawable.recindicatorpassive);
        else
            remoteViews.setInt(R.id.buttonRec, "setBackgroundResource", R.drawable.recindicator);

    }

    /**
     * Sets the content text and the logo image. While scanning with a selected station, the text
     * is just that station's name. Otherwise it comes from the player session: the artist title,
     * or the owner's name when the title is empty, then a newline and the subtitle. For example,
     * an empty title, owner "Station A" and subtitle "128k" give "Station A\n128k". With no
     * session the text is cleared.
     */
    public final void updateContent(RemoteViews remoteViews, boolean isScanning) {

        Station station = RadioStationManager.getInstance().selectedStation;

        // Update station title
        if (isScanning && station != null) {
            remoteViews.setTextViewText(R.id.textViewContent, station.name);
        } else {
            if (RADYOPlayerService.currentSession != null) {
                String title = RADYOPlayerService.currentSession.getArtistTitle(); // Get the artistTitle from service data
                if (title == null || title.length() < 1) // If no artistTitle information
                {
                    // The title resets to "" first, so a session without an owner still yields a
                    // non-null title before the subtitle is appended.
                    title = "";
                    if (RADYOPlayerService.currentSession.owner != null) // Display station title
                        title = RADYOPlayerService.currentSession.owner.name;
                }


                // Update artist title for widget
                remoteViews.setTextViewText(R.id.textViewContent,
                        StringUtils.newBuilder(title).append("\n").append(RADYOPlayerService.currentSession.getSubtitle()).toString());
            } else
                remoteViews.setTextViewText(R.id.textViewContent, ""); // Nothing
        }


        // Update station logo
        Bitmap stationLogo = null;

        // A logo is only looked up while a session exists; otherwise the placeholder is shown.
        if (RADYOPlayerService.currentSession != null)
        {
            String localLogoPath = null;

            // No artist title information...
            String title = RADYOPlayerService.currentSession.getArtistTitle(); // Get the artistTitle from service data
            // The owner's logo path is resolved only when there is no artist title, so it is a
            // fallback candidate only.
            if (title == null || title.length() < 1) // If no artistTitle information
            {
                if (RADYOPlayerService.currentSession.owner != null) // Display station title
                {
                    try
                    {
                        // The owner's imageUrl is passed to decryptAes with the owner's
                        // identifier, and the result is mapped to a cache file name by LogoCache.
                        // Any exception leaves localLogoPath null, which skips the second
                        // candidate.
                        String decryptedServerUriAddress = DeviceUtils.decryptAes(RADYOPlayerService.currentSession.owner.imageUrl, RADYOPlayerService.currentSession.owner.getIdentifier());

                        // Get local logo path
                        if (decryptedServerUriAddress != null)
                            localLogoPath = LogoCache.getLocalPath(decryptedServerUriAddress);
                    }
                    catch (Exception ignored) { }
                }
            }

            // Use cacheLogoDirPath + artistTitleLogoFileName
            File stationLogosDir = new File(AppHolder.instance.context.getFilesDir().getPath() + "/logocache");
            // The first candidate is a file in files/logocache named after the session's
            // sourceUrl, decoded and sampled toward 200x200. A failure here is swallowed and
            // leaves stationLogo null.
            try {
                File stationLogoFile = new File(stationLogosDir, RADYOPlayerService.currentSession.sourceUrl);
                if (stationLogoFile.exists())
                    stationLogo = AsyncImageView.decodeSampledBitmap(stationLogoFile, 200, 200);
            } catch (Exception ex) {
                // do nothing...
            }

            // Use cacheLogoDirPath + localLogoPath
            if (localLogoPath != null && stationLogo == null) {
                // The owner logo is tried only when the first candidate produced nothing. This
                // block has no local try, so a decode failure propagates to the caller's catch.
                File stationLogoFile = new File(stationLogosDir, localLogoPath);
                if (stationLogoFile.exists())
                    stationLogo = AsyncImageView.decodeSampledBitmap(stationLogoFile, 200, 200);
            }
        }

        // Set widget image logo
        if (stationLogo == null)
        {
            // With no logo, the bundled placeholder image is shown on a transparent background.
            remoteViews.setImageViewResource(R.id.imageView, R.drawable.radyo_working200);
            remoteViews.setInt(R.id.imageView, "setBackgroundResource", R.color.transparent_color);
        }
        else
        {
            // A found logo is drawn with the border drawable as its background.
            remoteViews.setImageViewBitmap(R.id.imageView, stationLogo);
            remoteViews.setInt(R.id.imageView, "setBackgroundResource", R.drawable.mimageborder);
        }
    }

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE to this provider that carries the ids of all its
     * placed widgets. The base onReceive turns this into an onUpdate call for those ids, so every
     * instance is redrawn. The broadcast is sent through RADYOMain.instance.
     */
    public final void sendUpdateBroadcast()
    {
        Intent intent = new Intent(AppHolder.instance.context, RWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(AppHolder.instance.context)
                .getAppWidgetIds(new ComponentName(AppHolder.instance.context, RWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        RADYOMain.instance.sendBroadcast(intent);
    }

    /**
     * Reads the new minimum and maximum size bounds from the options bundle and leaves handling to
     * the base class; widgetSizes is not changed here.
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
     * Calling super first lets the base class route the standard widget actions, such as the
     * update sent by sendUpdateBroadcast, to onUpdate. The custom button actions are then matched
     * by their action strings; unknown actions do nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();

        // Pressed to widget delete button

        // Additional widget delete event processing
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // The id defaults to 0 when the extra is absent, and 0 is treated as no widget, so
            // onDeleted is skipped.
            final int appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

            if (appWidgetId != 0) {
                this.onDeleted(context, new int[] { appWidgetId });
            }
        }
        // Open app
        else if (action != null && action.contentEquals("com.quasato.RADYO.APPWIDGET_OPENAPP")) {
            // Open app
            Intent openAppIntent = new Intent(AppHolder.instance.context, MainActivity.class);
            // The navigateToScreen extra asks MainActivity to open its now-playing screen.
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK replaces any existing task.
            openAppIntent.putExtra("navigateToScreen", "nowplaying");
            openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppHolder.instance.context.startActivity(openAppIntent);
        }
        else if (intent.getAction() != null) {
            // Pressed play/stop button
            if (intent.getAction().equals("com.quasato.RADYO.APPWIDGET_PLAYSTOP")) {
                // Start selected station (or last stored station)
                if (RadioStationManager.getInstance().scanMode)
                {
                    RadioStationManager.getInstance().setScanMode(false);
                }
                else
                {
                    // Outside scan mode, play/stop stops a running playback. Otherwise it starts
                    // the selected station, then the restored last station, and as a last resort a
                    // random one. In scan mode the tap only leaves scan mode.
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
            else if (intent.getAction().equals("com.quasato.RADYO.APPWIDGET_NEXT")) {

                // Next always leaves scan mode first and then steps to the following station.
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
                    // When getNextStation finds nothing, the last station is restored instead. If
                    // that is the already selected one, getNextStation is asked again after the
                    // restore, because playing the same station would not move anywhere.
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
                    // When still no station is found, the user gets a localized toast instead of a
                    // playback change.
                    RADYOMain.instance.showToast(AppInfo.getString("WidgetNextPrevNoList"));
                }
            }
            // Pressed to prev button
            else if (intent.getAction().equals("com.quasato.RADYO.APPWIDGET_PREV")) {

                // Previous mirrors next step for step, using getPreviousStation for both the first
                // try and the retry.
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
            else if (intent.getAction().equals("com.quasato.RADYO.APPWIDGET_SHARE")) {
                // The share tap opens MainActivity on the now-playing screen with extra_action
                // SHOW_SHARE; the widget id read here is not passed on.
                final int appWidgetId = intent.getExtras().getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);


                Intent openAppShareIntent = new Intent(AppHolder.instance.context, MainActivity.class);
                openAppShareIntent.putExtra("navigateToScreen", "nowplaying");
                openAppShareIntent.putExtra("extra_action", "SHOW_SHARE");
                openAppShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppHolder.instance.context.startActivity(openAppShareIntent);
            }
            // Favorite button pressed
            else if (intent.getAction().equals(
                    "com.quasato.RADYO.APPWIDGET_FAVORITE")) {
                // Favorite toggles only when a station is selected. The refresh broadcast then
                // redraws the star on all instances.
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
            else if (intent.getAction().equals(
                    "com.quasato.RADYO.APPWIDGET_REC")    &&
                    !RadioStationManager.getInstance().scanMode)  {

                // This branch is reached only outside scan mode, so record taps during a scan fall
                // through all conditions and do nothing. Otherwise the tap toggles recording and
                // refreshes every instance.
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
        // Each widget id is rebuilt from scratch, so any state changed since the last update is
        // reflected.
        for (int widgetInstanceId : appWidgetIds) {
            // When widgetSizes has no entry for the id, the size falls back to width 4 and height
            // 1. Because 4 is not below 4, that default keeps the prev and next buttons visible.
            final int[] defaultWidgetSize = new int[] { 4, 1 };

            int[] widgetSize = widgetSizes.get(widgetInstanceId);

            widgetSize = widgetSize != null ? widgetSize : defaultWidgetSize;

            int widgetWidth  = widgetSize[0];
            int widgetHeight = widgetSize[1];

            // Prepare intents
            PendingIntent playstopIntent = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_PLAYSTOP", "appWidgetId", widgetInstanceId), 0);
            PendingIntent shareIntent    = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_SHARE", "appWidgetId", widgetInstanceId), 0);
            PendingIntent favIntent      = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_FAVORITE", "appWidgetId", widgetInstanceId), 0);
            PendingIntent recIntent      = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_REC"     , "appWidgetId", widgetInstanceId), 0);
            PendingIntent prevIntent     = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_PREV"    , "appWidgetId", widgetInstanceId), 0);
            PendingIntent nextIntent     = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_NEXT"    , "appWidgetId", widgetInstanceId), 0);

            PendingIntent openAppIntent  = PendingIntent.getBroadcast(context, widgetInstanceId, RWidgetManager.getWidgetActionIntent(context, RWidgetProvider.class, "com.quasato.RADYO.APPWIDGET_OPENAPP"     , "appWidgetId", widgetInstanceId), 0);

            // Any exception while building or pushing the views skips updateAppWidget for this id
            // only. That widget keeps its previous views and the loop goes on to the next id.
            try {
                // Get the layout for the App Widget.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.rwidget_provider);

                // Attach onclick intents
                // Attach an on-click listener to the icon
                views.setOnClickPendingIntent(R.id.imageView, openAppIntent);

                // Attach an on-click listener to the buttons
                views.setOnClickPendingIntent(R.id.buttonShare, shareIntent);
                views.setOnClickPendingIntent(R.id.buttonPlayStop, playstopIntent);
                views.setOnClickPendingIntent(R.id.buttonRec, recIntent);
                views.setOnClickPendingIntent(R.id.buttonFav, favIntent);
                views.setOnClickPendingIntent(R.id.buttonNext, nextIntent);
                views.setOnClickPendingIntent(R.id.buttonPrev, prevIntent);

                // Scan mode decides whether updateContent shows the plain station name or the
                // session's title and subtitle.
                if (RadioStationManager.getInstance().scanMode)
                {
                    // Update station title
                    updateContent(views, true);
                }
                else
                {
                    // Update station title
                    updateContent(views, false);
                }

                // Update controls
                updateControls(views);

                // Update controls visibility - based on widget width
                if (widgetWidth < 4) {
                    // Below width 4 the prev and next buttons are removed from the layout. For
                    // example, a stored size of {2, 1} hides them.
                    views.setViewVisibility(R.id.buttonPrev, android.view.View.GONE);
                    views.setViewVisibility(R.id.buttonNext, android.view.View.GONE);
                } else {
                    views.setViewVisibility(R.id.buttonPrev, android.view.View.VISIBLE);
                    views.setViewVisibility(R.id.buttonNext, android.view.View.VISIBLE);
                }

                // Tell the AppWidgetManager to perform an update on the current app widget.
                appWidgetManager.updateAppWidget(widgetInstanceId, views);
            }
            catch (Exception ignored) { }
        }

    }


    /**
     * Delegates to the base class, which looks up an already running service bound to the given
     * intent.
     */
    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }
}
