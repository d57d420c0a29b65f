/*
 * Runs playback for the app's streams and keeps its notification, widgets and media session in
 * step with it. A native streamer is started through onBind, and startStreamer runs a thread that
 * pulls 16-bit PCM from audioFillStreamBuffer, optionally applies automatic gain, and writes it to
 * an AudioTrack that carries the equalizer. Stream headers and title metadata are parsed onto the
 * static currentSession, which, with previousSession and the selected station, decides what the
 * notification shows. Event-bus callbacks reload the logo, rebroadcast widget updates and queue
 * notification rebuilds on the handler. Statics from initStatics must exist before any builder or
 * session code runs; changeStation stops the old streamer before it queues a new URL, and
 * stopPlayback suppresses refreshes until the next playable URL is queued.
 */
package com.quasato.RADYO;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.Equalizer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.mozilla.universalchardet.UniversalDetector;
import unnamed.ItemEntry;
import unnamed.AlarmNotifier;
import unnamed.AlarmScheduler;
import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.SleepTimer;
import unnamed.TellEventManager;
import unnamed.HashUtils;
import unnamed.HistoryEntry;
import unnamed.ItemData;
import unnamed.MediaMountReceiver;
import unnamed.MediaSessionHolder;
import unnamed.RdyEventBus;
import unnamed.RecordingList;
import unnamed.Station;
import unnamed.StationRepository;
import unnamed.VibrationScheduler;

/**
 * Background service that plays the audio produced by the native streamer through an AudioTrack,
 * applies the equalizer and automatic volume leveling, and keeps the playback notification and
 * widgets up to date.
 */
public class RADYOPlayerService extends Service implements RdyEventBus.Listener, AudioManager.OnAudioFocusChangeListener
{

    /**
     * Playback states.
     */
    public static enum PlayerState {
        STATE_NULL(0),
        STATE_PLAYING(1),
        STATE_INITIALIZING(2),
        STATE_BUFFERING(3),
        STATE_STOPPING(4),
        STATE_STOPPED(5),
        STATE_PAUSED(6),
        STATE_CONNECTING(7),
        STATE_REDIRECTING(8),
        STATE_STARTING_FILE_THREAD(9),
        STATE_WAITING_FOR_DATA(10),
        STATE_FLUSHING_EOF(11),
        STATE_INITIALIZED(12),
        STATE_WAITING_FOR_QUEUE_TO_START(13),
        STATE_RESOLVING(14);

        /**
         * Filled lazily on the first fromOrdinal call and then reused, so values() is not cloned
         * on every lookup.
         */
        public static PlayerState[] valueCache;

        /**
         * The numeric argument is discarded, so a state's number matters only because it equals
         * its declaration position.
         */
        PlayerState(int value) {
        }

        /**
         * Maps an integer to a state by position, e.g. 3 gives STATE_BUFFERING and 14 gives
         * STATE_RESOLVING; a negative value or one above 14 throws ArrayIndexOutOfBoundsException.
         */
        public static PlayerState fromOrdinal(int ordinal) {
            if(valueCache == null) {
                valueCache = PlayerState.values();
            }
            return valueCache[ordinal];
        }
    }

    public static final String TAG = DeviceUtils.getClassTag(RADYOPlayerService.class);

    /**
     * Created by initStatics; handleIcyHeaders, changeStation and parseStreamTitle dereference it
     * without a null check, so initStatics must have run before any of them.
     */
    public static ItemData currentSession = null;
    /**
     * Snapshot that stopStreamer copies from currentSession when a running streamer with an owning
     * station is stopped; it feeds the notification's fallback text and supplies an owner to a new
     * session that has none.
     */
    public static ItemData previousSession = null;
    public static PlayerState state = PlayerState.STATE_NULL;

    /**
     * Replaced every time a streamer thread starts, because it is bound to that thread's
     * AudioTrack session id.
     */
    public static Equalizer equalizer = null;

    /**
     * Decoded once in initStatics and used wherever a session or station bitmap is missing or
     * recycled, including every notification retry path.
     */
    public static Bitmap defaultArtwork = null;
    /**
     * Set by initStatics before its other work, so repeated calls return at once and the actions
     * and session are built only once.
     */
    public static boolean notificationReady = false;

    public MediaMountReceiver mediaReceiver;
    public final LocalBinder binder = new LocalBinder();

    /**
     * Set by the streamer thread to its own track and cleared by that thread on exit only if it
     * still points at that track; muteVolume and restoreVolume act on whatever it holds.
     */
    public AudioTrack audioTrack;
    /**
     * Stereo volumes, 1 for full and 0 for muted; startStreamer and restoreVolume set both to 1,
     * muteVolume sets both to 0.
     */
    public float volumeLeft = 1;
    public float volumeRight = 1;
    public Handler handler = null;

    /**
     * Per-block sample multiplier used when gainEnabled is set; it starts at 1 whenever leveling
     * is switched on and moves by 0.025 per block toward the block's ideal gain.
     */
    public double autoGain = 1;
    public boolean gainEnabled = false;

    public NotificationCompat.Builder notificationBuilder = null;
    /**
     * When true, stopStreamer finishes with stopPlayback and stopSelf, and stopPlayback cancels
     * the notification instead of leaving a paused one.
     */
    public boolean stopRequested = false;

    /**
     * Subtracted from the duration passed to recalculateDuration in onBind.
     */
    public int latencyMs = 156;

    /**
     * Checked on each pass of the streamer loop; stopStreamer ends the thread by interrupting it
     * instead.
     */
    public boolean stopFlag = false;
    public Runnable streamerRunnable = null;
    /**
     * Non-null while a streamer runs; the thread nulls it on exit only if it is still the current
     * one, so an older thread cannot wipe a newer reference.
     */
    public Thread streamerThread = null;


    /**
     * Two fixed variants plus the one currently shown; updateNotificationActions points
     * favoriteAction at the on or off variant by the station's favorite flag.
     */
    public static NotificationCompat.Action favoriteOffAction;
    public static NotificationCompat.Action favoriteOnAction;
    public static NotificationCompat.Action favoriteAction;

    /**
     * Built once in createNotificationActions; each sends its own broadcast action to
     * RNotificationReceiver.
     */
    public static NotificationCompat.Action previousAction;

    public static NotificationCompat.Action nextAction;

    /**
     * Shown play button, picked by updateNotificationActions from playFfAction, timerAction,
     * pauseAction or playAction.
     */
    public static NotificationCompat.Action playbackAction;
    /**
     * Shown record button, picked from the on, off and locked variants below.
     */
    public static NotificationCompat.Action recordAction;

    public static NotificationCompat.Action recordOnAction;
    public static NotificationCompat.Action recordOffAction;
    public static NotificationCompat.Action recordLockedAction;

    public static NotificationCompat.Action playAction;
    public static NotificationCompat.Action pauseAction;
    public static NotificationCompat.Action playFfAction;
    public static NotificationCompat.Action timerAction;

    /**
     * Recording position to resume: rememberCurrentStation sets both, the streamer thread seeks to
     * pendingVolume via seekToFraction and clears both, and changeStation drops them when a
     * different station is chosen.
     */
    public static Station pendingStation;
    public static float pendingVolume;

    /**
     * Rebuilds and reposts the ongoing notification on the handler thread; refreshNotification
     * schedules it and stopPlayback removes it, and the suppression flag makes a run that was
     * already queued do nothing.
     */
    public Runnable notificationUpdater = new Runnable() {

        @Override public void run()
        {
            if (notificationSuppressed) return;
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setCategory("transport");
            }
            updateNotificationMetadata(notificationBuilder);

            Notification notification =  notificationBuilder.build();
            // Clearing the ticker view keeps each metadata refresh from scrolling text in the
            // status bar.
            notification.tickerView = null;
            if(notificationManager != null) {
                try {
                    // Every notification path uses id 1337, so each post replaces the previous one
                    // and cancel removes whichever is showing.
                    notificationManager.notify(1337, notification);
                } catch(IllegalStateException e) {
                    e.printStackTrace();

                    // retry with the default artwork as large icon
                    notificationBuilder.setLargeIcon(defaultArtwork != null && !defaultArtwork.isRecycled() ? defaultArtwork : null);
                    // A build or notify that throws IllegalStateException is retried once with the
                    // default artwork as large icon; an exception from the retry is not caught
                    // here.
                    Notification fallbackNotification =  notificationBuilder.build();
                    fallbackNotification.tickerView = null;
                    notificationManager.notify(1337, fallbackNotification);
                }
            }

            // Runs after the notification is posted so the media session reflects the same session
            // state.
            RADYOMain.instance.updateMediaSession(null);
        }
    };

    /**
     * apply updated media metadata (title, artist, artwork) to the notification builder
     * based on current session state and streaming mode
     */
    public static void updateNotificationMetadata(NotificationCompat.Builder notificationBuilder) {
        // Picks title, subtext, content and artwork in priority order: scan mode with a station, a
        // session with an owner, a selected station, a previous session, then idle text. For
        // example, a session owned by "Radio X" with empty subtitle, line1 "Artist" and line2
        // "Song" gives subtext "Radio X", bold title "Artist" and content "Song"; with line2 empty
        // it gives bold "Radio X", the session subtitle as content and the status text as subtext.
        // A null builder returns without change.
        if (notificationBuilder == null) return;

        boolean isStreamingMode = RadioStationManager.getInstance().isScanMode();
        String radyoStr = RADYOMain.instance.getStatusText();
        Station currentStation = RadioStationManager.getInstance().getSelectedStation();

        CharSequence titleText;
        CharSequence subText;
        CharSequence contentText;

        Bitmap artBitmap = null;

        // Scan mode wins even when a session holds track lines, and it sets no artwork, so the
        // default artwork is used.
        if (isStreamingMode && currentStation != null) {
            // streaming mode: show station name as title
            titleText = currentStation.name;
            subText = "";
            contentText = radyoStr;

        } else {
            if (currentSession != null && currentSession.getOwner() != null) {
                String stationName = "";
                // A non-empty session subtitle takes precedence over the owning station's name.
                if (currentSession.subtitle != null && currentSession.subtitle.length() >= 1) {
                    stationName = currentSession.subtitle;
                } else {
                    Station cellOwner = currentSession.getOwner();
                    if (cellOwner != null) {
                        stationName = cellOwner.name;
                    }
                }

                artBitmap = currentSession.getBitmap();

                String line1 = currentSession.line1;
                String line2 = currentSession.line2;
                // Track lines are shown only when both are non-empty; one missing line makes the
                // station name the title.
                if (line1 == null || line2 == null || line1.length() <= 0 || line2.length() <= 0) {
                    subText = radyoStr;
                    // The name is inserted into markup as is, so any markup characters in it are
                    // interpreted by fromHtml.
                    titleText = Html.fromHtml("<strong>" + stationName + "</strong>");
                    contentText = currentSession.getSubtitle();

                } else {
                    subText = stationName;
                    titleText = Html.fromHtml("<strong>" + line1 + "</strong>");
                    contentText = line2;
                }
            } else if (currentStation != null) {
                // session nil but station selected
                subText = radyoStr;
                titleText = currentStation.name;
                contentText = AppInfo.localized("KeepListeningRADYO");

            } else if (previousSession != null) {
                String previousName = previousSession.subtitle;
                if (previousName == null || previousName.length() < 1) {
                    Station previousStation = previousSession.getOwner();
                    if (previousStation != null) {
                        previousName = previousStation.name;
                    } else {
                        previousName = "";
                    }
                }
                if (currentStation != null) {
                    artBitmap = loadStationLogo(currentStation);
                } else {
                    artBitmap = previousSession.getBitmap();
                }
                subText = "";
                titleText = previousName;
                contentText = AppInfo.localized("KeepListeningRADYO");
            } else {
                // no station selected: idle/paused
                subText = radyoStr;
                titleText = AppInfo.localized("KeepListeningRADYO");
                contentText = RADYOMain.instance.getStatusText();
            }
        }

        // A recycled bitmap cannot be drawn, so both it and a missing bitmap are swapped for the
        // default artwork, or null if that is recycled too.
        if (artBitmap != null && artBitmap.isRecycled()) {
            // fall back to default artwork if the session bitmap has been recycled
            artBitmap = defaultArtwork != null && !defaultArtwork.isRecycled() ? defaultArtwork : null;
        } else if (artBitmap == null) {
            // no artwork from session; use default
            artBitmap = defaultArtwork != null && !defaultArtwork.isRecycled() ? defaultArtwork : null;
        }

        notificationBuilder.setContentTitle(titleText);
        notificationBuilder.setSubText(subText);
        notificationBuilder.setContentText(contentText);

        // respect the allow-artwork preference before setting the large icon
        boolean allowArt = AppSettings.getInstance().getBoolean("AllowMetaArtwork", true);
        // With artwork disallowed the large icon is cleared even when artwork was found.
        notificationBuilder.setLargeIcon(allowArt ? artBitmap : null);

        applyNotificationActions(notificationBuilder);
    }

    /**
     * addAction appends, so the list is cleared before the five actions are re-added in a fixed
     * order: favorite, previous, playback, next, record. The compact-view indices 1, 2 and 3 used
     * elsewhere depend on this order.
     */
    public static void applyNotificationActions(NotificationCompat.Builder notificationBuilder) {
        updateNotificationActions();
        notificationBuilder.mActions.clear();
        notificationBuilder.addAction(favoriteAction);
        notificationBuilder.addAction(previousAction);
        notificationBuilder.addAction(playbackAction);
        notificationBuilder.addAction(nextAction);
        notificationBuilder.addAction(recordAction);
    }

    /**
     * Posts a swipeable notification without the running service instance, e.g. from onDestroy. A
     * null context is replaced by the application context and statics are built then if needed; a
     * non-null context assumes initStatics already ran.
     */
    public static void showPlaybackNotification(Context context) {
        if (context == null) {
            context = AppHolder.getInstance().getContext();
            if (!notificationReady) {
                initStatics();
            }
        }
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // The back stack puts MainActivity under ActivityNowPlaying, and the "playLastStation"
        // action tells the latter what to do on open.
        Intent playIntent = new Intent(context, ActivityNowPlaying.class);
        playIntent.setAction("playLastStation");
        playIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        stackBuilder.addNextIntent(playIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Channels exist only from Android O; creating an existing channel again updates it rather
        // than adding a second one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("radyo_media_playback_channel");
        }
        updateNotificationActions();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "radyo_media_playback_channel");
        builder.setWhen(0L);
        builder.setContentTitle("RADYO");
        builder.setSubText("");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentText(AppInfo.localized("KeepListeningRADYO"));
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setContentIntent(resultPendingIntent);
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(true);

        // media style notification
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle();
        // Shows previous, playback and next in the collapsed view, by their order in the action
        // list.
        mediaStyle.setShowActionsInCompactView(1, 2, 3);
        builder.setStyle(mediaStyle);

        builder.addAction(favoriteAction);
        builder.addAction(previousAction);
        builder.addAction(playbackAction);
        builder.addAction(nextAction);
        builder.addAction(recordAction);
        builder.setAutoCancel(true);

        if (AppSettings.getInstance().getBoolean("AllowMetaArtwork", true)) {
            if (defaultArtwork != null && !defaultArtwork.isRecycled()) {
                builder.setLargeIcon(defaultArtwork);
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory("transport");
        }
        // Runs after the defaults, so its title, text, artwork and actions replace the placeholder
        // values set above.
        updateNotificationMetadata(builder);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        if(notificationManager != null) {
            try {
                notificationManager.notify(1337, notification);
            } catch(IllegalStateException e) {
                e.printStackTrace();
                builder.setLargeIcon(defaultArtwork != null && !defaultArtwork.isRecycled() ? defaultArtwork : null);
                notificationManager.notify(1337, builder.build());
            }
        }
    }

    /**
     * All six broadcasts use request code 0, but their distinct actions make them separate
     * PendingIntents. Defaults after this call are favorite off, play and record on until
     * updateNotificationActions reselects them.
     */
    public static void createNotificationActions(Context context) {
        Intent intent_pause = new Intent(context, RNotificationReceiver.class);
        intent_pause.setAction("com.quasato.RADYO.APPWIDGET_PLAYSTOP");
        PendingIntent pendingIntent_playstop = PendingIntent.getBroadcast(context, 0, intent_pause, 0);

        Intent intent_share = new Intent(context, RNotificationReceiver.class);
        intent_share.setAction("com.quasato.RADYO.APPWIDGET_SHARE");
        PendingIntent.getBroadcast(context, 0, intent_share, 0);


        Intent intent_fav = new Intent(context, RNotificationReceiver.class);
        intent_fav.setAction("com.quasato.RADYO.APPWIDGET_FAVORITE");
        PendingIntent pendingIntent_fav = PendingIntent.getBroadcast(context, 0, intent_fav, 0);

        Intent intent_rec = new Intent(context, RNotificationReceiver.class);
        intent_rec.setAction("com.quasato.RADYO.APPWIDGET_REC");
        PendingIntent pendingIntent_rec = PendingIntent.getBroadcast(context, 0, intent_rec, 0);

        Intent intent_prev = new Intent(context, RNotificationReceiver.class);
        intent_prev.setAction("com.quasato.RADYO.APPWIDGET_PREV");
        PendingIntent pendingIntent_prev = PendingIntent.getBroadcast(context, 0, intent_prev, 0);

        Intent intent_next = new Intent(context, RNotificationReceiver.class);
        intent_next.setAction("com.quasato.RADYO.APPWIDGET_NEXT");
        PendingIntent pendingIntent_next = PendingIntent.getBroadcast(context, 0, intent_next, 0);


        favoriteOffAction = new NotificationCompat.Action(
                R.drawable.ic_notification_star_off,
                "Favorite",
                pendingIntent_fav);

        favoriteOnAction = new NotificationCompat.Action(
                R.drawable.ic_notification_star_on,
                "Favorite",
                pendingIntent_fav);
        favoriteAction = favoriteOffAction;

        previousAction = new NotificationCompat.Action(
                R.drawable.ic_notification_prev,
                "Previous",
                pendingIntent_prev);

        nextAction = new NotificationCompat.Action(
                R.drawable.ic_notification_next,
                "Next",
                pendingIntent_next);

        // The play/stop broadcast is shared by four icon variants, so the receiver gets the same
        // action whichever one is shown.
        playFfAction = new NotificationCompat.Action(
                R.drawable.ic_notification_ff,
                "Play",
                pendingIntent_playstop);

        pauseAction = new NotificationCompat.Action(
                R.drawable.ic_notification_pause,
                "Play",
                pendingIntent_playstop);

        playAction = new NotificationCompat.Action(
                R.drawable.ic_notification_play,
                "Play",
                pendingIntent_playstop);

        timerAction = new NotificationCompat.Action(
                R.drawable.ic_notification_timer,
                "Play",
                pendingIntent_playstop);

        playbackAction = playAction;

        // The record broadcast is shared by the on, off and locked variants; only the icon
        // differs.
        recordOnAction = new NotificationCompat.Action(
                R.drawable.ic_notification_rec_on,
                "Record",
                pendingIntent_rec);

        recordOffAction = new NotificationCompat.Action(
                R.drawable.ic_notification_rec_off,
                "Record",
                pendingIntent_rec);

        recordLockedAction = new NotificationCompat.Action(
                R.drawable.ic_notification_rec_locked,
                "Record",
                pendingIntent_rec);
        recordAction = recordOnAction;

    }

    /**
     * Low importance with no sound, vibration, lights or badge, and public lockscreen visibility
     * so controls show on the lock screen. Needs Android O or later; callers check the version
     * first.
     */
    public static void createNotificationChannel(String channelId) {
        NotificationManager notificationManager = (NotificationManager)AppHolder.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId, "RADYO", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("RADYO Playback");
        channel.setShowBadge(false);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        channel.setVibrationPattern(null);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Playback button precedence is scan mode, then smart retry, then playing, then idle. With no
     * selected station on the first play, with autoplay on and nothing playing, it restores and
     * selects the last saved station, so building a notification can change the selection.
     * Failures there are swallowed and only skip the restore.
     */
    public static void updateNotificationActions() {
        if (RadioStationManager.getInstance().isScanMode()) {
            playbackAction = playFfAction;
        } else if (RadioStationManager.getInstance().isSmartRetryActive()) {
            playbackAction = timerAction;
        } else if (RadioStationManager.getInstance().isServicePlaying()) {
            playbackAction = pauseAction;
        } else {
            playbackAction = playAction;
        }


        Station station = RadioStationManager.getInstance().getSelectedStation();
        if (station == null) {
            try {
                // let's see if we should load back the last played station info
                if (RADYOMain.instance.playCount < 1 &&
                        AppSettings.getInstance().getFlag("autoplayLastStation") &&
                        !RadioStationManager.getInstance().isServicePlaying()) {
                    String stationID = AppSettings.getInstance().getString("lastStationIdentifier");
                    if (stationID != null) {
                        // A missing saved type reads as -1, which skips the restore.
                        int intType = AppSettings.getInstance().getInt("lastStationType", -1);
                        if (intType > -1) {
                            // get station
                            Station tmpstation = StationRepository.getInstance().getStation(stationID, Station.StationType.fromCode(intType));
                            if (tmpstation != null) {
                                RadioStationManager.getInstance().selectStation(tmpstation);
                                station = tmpstation;
                            }
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // With no station the favorite button keeps its previous variant.
        if (station != null) {
            if (station.favorite) {
                favoriteAction = favoriteOnAction;
            } else {
                favoriteAction = favoriteOffAction;
            }
        }

        // The locked icon wins whenever recording is not allowed, whatever the recording state.
        if (RADYOMain.instance.isRecordingAllowed()) {
            if (RadioStationManager.getInstance().isRecording()) {
                recordAction = recordOnAction;
            } else {
                recordAction = recordOffAction;
            }
        } else {
            recordAction = recordLockedAction;
        }
    }

    public final boolean isStationCommitted() {
        return RadioStationManager.getInstance().isSmartRetryActive();
    }

    /**
     * Returns four times the platform minimum. If getMinBufferSize reported 3528 bytes the result
     * is 14112; an error code such as -2 comes back as -8.
     */
    public static int requestBufferSize(int channels, int sample_rate)
    {
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        int channelConfig = channels > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int bufferSize = AudioTrack.getMinBufferSize(sample_rate, channelConfig, encoding);
        return bufferSize * 4;
    }

    @Override public void onAudioFocusChange(int focusChange)
    {
    }

    /**
     * Removes the shared id-1337 notification, whichever path posted it.
     */
    public static void cancelNotification(Context context) {
        android.app.NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null) {
            notificationManager.cancel(1337);
        }
    }

    public boolean isAudioOutputActive()
    {
        return this.audioTrack != null && this.volumeLeft <= 0 && this.volumeRight <= 0;
    }

    /**
     * Each bind starts the native streamer, passes 15590 minus latencyMs (15434 at the default
     * 156) to recalculateDuration, and sends a fixed string to nativeAudioRefresh before returning
     * the binder.
     */
    @Override
    public IBinder onBind(Intent intent)
    {

        this.initRadyoStreamer();
        RADYOPlayerService.this.recalculateDuration(15590 - RADYOPlayerService.this.latencyMs);
        RadioStationManager.getInstance().nativeAudioRefresh("fillRadioRecordDataJNIEXPORT void JNICALLDCHa!0z.");
        return this.binder;
    }

    @Override
    public void onCreate()
    {
        // Audio preparation and statics come first, because the media session and the foreground
        // notification below use the actions, artwork and currentSession they create.
        RADYOMain.instance.prepareAudio();
        RADYOPlayerService.initStatics();

        AudioManager audioManager = (AudioManager)AppHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        this.mediaReceiver = new MediaMountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_EJECT");
        // Media mount broadcasts carry file: URIs, so the filter must declare that scheme or none
        // of these actions would match.
        filter.addDataScheme("file");
        this.registerReceiver(this.mediaReceiver, filter);
        RADYOMain.instance.setupMediaSession();
        // All subscriptions feed onRdyEventHappened; onDestroy removes them in one unregister
        // call.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_MEDIA_ART_RESULTS_READY);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.QUOTA_LIMIT_REACHED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.AVL_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SELECTED_STATION_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.INITIAL_META_RECEIVED);

        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_STATUS_TEXT_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.METADATA_CHANGED);

        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_LASTSTATE_CHANGED);

        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.STARTED_RECORDING);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.STOPPED_RECORDING);

        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.FAVORITES_CHANGED);

        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.ACTIVATED_PREMIUM);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.DEACTIVATED_PREMIUM);

        // The handler is bound to the thread running onCreate, so notificationUpdater always runs
        // there; refreshNotification depends on this field.
        this.handler = new Handler();
        // Builds notificationBuilder, which notificationUpdater and showPausedNotification reuse,
        // so it must run before either.
        this.startForegroundNotification();
    }

    @Override
    public void onDestroy()
    {
        // Tears down in reverse: receiver, playback and notification state, bus subscriptions,
        // then a final widget refresh.
        this.unregisterReceiver(this.mediaReceiver);
        this.mediaReceiver = null;

        this.stopPlayback();


        RdyEventBus.getInstance().unregister(this);
        updateWidgets();
        // stopPlayback leaves the notification alone on Android M and older, so here the static
        // version is posted to keep controls available after the service ends.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && AppSettings.getInstance().getBoolean("AfterRadyoNotification", true)) {
            // keep a notification after the service is gone
            showPlaybackNotification(this);
        }

        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The system will not recreate the service after killing it; playback resumes only when it
        // is bound again.
        return START_NOT_STICKY;
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE to each of five widget providers, each with only its own ids,
     * and skips a provider with no placed widgets.
     */
    public void updateWidgets() {
        // update widget
        Intent infolistIntent = new Intent(this, RWidgetProvider.class);
        infolistIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplication());
        int[] idsLIST = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), RWidgetProvider.class));
        if (idsLIST.length > 0) { // if there are widgets to update
            infolistIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsLIST);
            sendBroadcast(infolistIntent);
        }

        idsLIST = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), RWidgetProviderSmallest.class));
        if (idsLIST.length > 0) { // if there are widgets to update
            infolistIntent = new Intent(this, RWidgetProviderSmallest.class);
            infolistIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            infolistIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsLIST);
            sendBroadcast(infolistIntent);
        }

        idsLIST = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), RWidgetProviderThin.class));
        if (idsLIST.length > 0) { // if there are widgets to update
            infolistIntent = new Intent(this, RWidgetProviderThin.class);
            infolistIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            infolistIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsLIST);
            sendBroadcast(infolistIntent);
        }

        idsLIST = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), RWidgetProviderTower.class));
        if (idsLIST.length > 0) { // if there are widgets to update
            infolistIntent = new Intent(this, RWidgetProviderTower.class);
            infolistIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            infolistIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsLIST);
            sendBroadcast(infolistIntent);
        }

        idsLIST = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), RWidgetProviderRec.class));
        if (idsLIST.length > 0) { // if there are widgets to update
            infolistIntent = new Intent(this, RWidgetProviderRec.class);
            infolistIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            infolistIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsLIST);
            sendBroadcast(infolistIntent);
        }
    }

    /**
     * Creates the instance builder: a media-style notification tied to the session token, ongoing
     * and non-cancelable, with the five actions and default artwork. startForeground binds it to
     * the service, and changeStation calls this again to leave the suppressed state.
     */
    public void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        Intent alarmIntent = new Intent(this, ActivityNowPlaying.class);
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(notificationIntent);
        stackBuilder.addNextIntent(alarmIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("radyo_media_playback_channel");
        }
        notificationBuilder = new NotificationCompat.Builder(this, "radyo_media_playback_channel");
        updateNotificationActions();

        // media style notification
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle();

        // Requires MediaSessionHolder to already hold a session; onCreate runs setupMediaSession
        // earlier.
        mediaStyle.setMediaSession( MediaSessionHolder.getInstance().getSession().getSessionToken());
        mediaStyle.setShowActionsInCompactView(1,2, 3);
        notificationBuilder.setStyle(mediaStyle);

        notificationBuilder.addAction(favoriteAction);
        notificationBuilder.addAction(previousAction);
        notificationBuilder.addAction(playbackAction);
        notificationBuilder.addAction(nextAction);
        notificationBuilder.addAction(recordAction);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);

        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);

        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        notificationBuilder.setWhen(0);


        notificationBuilder.setOnlyAlertOnce(true);

        notificationBuilder.setContentIntent(resultPendingIntent);

        if (AppSettings.getInstance().getBoolean("AllowMetaArtwork", true)) {
            if (defaultArtwork != null && !defaultArtwork.isRecycled()) {
               notificationBuilder.setLargeIcon(defaultArtwork);
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setCategory("transport");
        }

        Notification notification =  notificationBuilder.build();
        notification.tickerView = null;

        startForeground(1337, notification);  // the service is foreground now


    }

    /**
     * Only acts while both a track and a streamer thread exist, so it cannot raise volume on a
     * track that is being torn down; errors from the track are logged and ignored.
     */
    public void restoreVolume()
    {
        AudioTrack track = this.audioTrack;
        if(this.audioTrack != null && streamerThread != null) {
            this.volumeLeft = 1;
            this.volumeRight = 1;
            try {
                this.audioTrack.setStereoVolume(this.volumeLeft, this.volumeRight);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

    }

    public native void initRadyoStreamer();

    public native void tellBufferSize(int bufferSize);

    /**
     * As the streamer loop uses it: 0 means no data yet, a negative value ends playback, and a
     * positive value means the buffer holds new samples.
     */
    public native int audioFillStreamBuffer(short[] buffer, int size);

    public native void seekToDuration(int duration, double position, int mode);

    public native void recalculateDuration(int duration);

    /**
     * Receives the URL for the next stream; changeStation passes an empty string when there is
     * nothing playable.
     */
    private native void queueStation(String url);

    /**
     * Bitrate is first taken as bitrate/1024 rounded, e.g. 131072 gives 128, then an "icy-br"
     * header line overrides it, e.g. "icy-br:192" gives 192. A malformed value stops the scan of
     * later lines but still posts INITIAL_META_RECEIVED, which this service itself handles.
     */
    public void handleIcyHeaders(String headers, int bitrate)
    {
        currentSession.sortOrder = Math.round((float) bitrate / 1024);
        String[] lines = headers.split("\\r?\\n");

        try {
            for (String line : lines) {
                // Only the text between the first and second colon is read as the value.
                String[] parts = line.split(":");
                if(parts[0].equalsIgnoreCase("icy-br")) {
                    currentSession.sortOrder = Integer.parseInt(parts[1].trim());
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        RdyEventBus.getInstance().post2(RdyEventBus.EventType.INITIAL_META_RECEIVED, null);

    }

    /**
     * Creates a new thread for the given format without stopping an earlier one; changeStation
     * runs stopStreamer before queueing a URL. A session without an owner borrows the previous
     * session's station.
     */
    public void startStreamer(int channels, int sample_rate)
    {


        if(currentSession != null && currentSession.getOwner() == null && previousSession != null) {
            currentSession.setOwner(previousSession.getOwner());
        }
        this.streamerRunnable = new Runnable() {
            AudioTrack track = null;

            public void run() {
                int channel_config = channels > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                // The byte count from getMinBufferSize is reused as the number of 16-bit samples
                // in buff and, times four, as the track's byte buffer size.
                int buffersize = AudioTrack.getMinBufferSize(sample_rate, channel_config, AudioFormat.ENCODING_PCM_16BIT);
                String msg = "";
                msg += channels + ", " + sample_rate + " -> " + (buffersize*4);
                String e_tag = "setup_streamer";
                // Records the channels, rate and chosen size as a crash-report key, so a failed
                // track setup can be matched to its format.
                FirebaseCrashlytics.getInstance().setCustomKey(e_tag,msg);

                // Error codes from getMinBufferSize are negative, so this fallback replaces them
                // before any buffer is allocated.
                if (buffersize <= 0) {buffersize = 14144;} // default value in case of failure

                volumeLeft = 1;
                volumeRight = 1;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    AudioFormat audioFormat = new AudioFormat.Builder()
                            .setChannelMask(channels > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(sample_rate)
                            .build();
                    // A freshly generated session id gives this track its own session, which the
                    // equalizer below attaches to.
                    this.track = new AudioTrack(audioAttributes, audioFormat, buffersize * 4, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
                } else {
                    this.track = new AudioTrack(AudioManager.STREAM_MUSIC,
                            sample_rate, channels > 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, buffersize * 4,
                            AudioTrack.MODE_STREAM);
                }

                // Published to the service only after construction, so muteVolume never sees a
                // half-built track.
                audioTrack = this.track;

                // setup equalizer
                try {
                    // Stored levels are applied only to bands that have one, e.g. with five bands
                    // and "300 -150 0" saved, bands 3 and 4 keep their defaults. Any failure in
                    // this block leaves playback without effects instead of ending the thread.
                    equalizer = new Equalizer(0, audioTrack.getAudioSessionId());

                    short bands = equalizer.getNumberOfBands();

                    short[] levels = loadEqualizerLevels();
                    short band;
                    for (band = 0; band < bands; band++) {
                        if (levels != null && levels.length >= band+1) {
                            equalizer.setBandLevel(band, levels[band]);
                        }
                    }
                    if (AppSettings.getInstance().getBoolean("eq", false)) {
                        equalizer.setEnabled(true);
                    } else {
                        equalizer.setEnabled(false);
                    }
                } catch(Exception e) {

                }

                // setup automatic volume leveling
                if (AppSettings.getInstance().getBoolean("avl", false)) {
                    if (audioTrack != null) {
                        gainEnabled = true;
                        autoGain = 1;
                    }
                }

                this.track.getAudioSessionId();

                short[] buff = new short[buffersize];
                boolean hasAudioTrackStarted = false;
                boolean hasException = false;
                int result = 0;


                // Start time of listening; stopStreamer subtracts it from the stop time to get the
                // seconds reported as playtime.
                currentSession.elapsedTime = DeviceUtils.currentTimeSeconds();
                // A remembered recording position is applied once, when the new stream starts,
                // then cleared.
                if(RADYOPlayerService.pendingStation != null) {
                    RadioStationManager.getInstance().seekToFraction(pendingVolume);
                    pendingVolume = 0;
                    pendingStation = null;
                }


                // An interrupt during the 500 ms sleep throws and clears the interrupt flag, so
                // hasException is what ends the loop in that case.
                while (!stopFlag && !Thread.currentThread().isInterrupted() && !hasException) {

                    // Zero means no data yet, so the thread sleeps 500 ms and tries again; a
                    // negative value ends the stream.
                    result = audioFillStreamBuffer(buff, buffersize);

                    if (result == 0) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                            hasException = true;
                        }
                        continue;

                    } else if (result<0) {
                        break;
                    }
                    // play() waits for the first filled buffer, so the track starts with audio
                    // ready; a failing or missing track ends the loop.
                    if (hasAudioTrackStarted == false) {
                        // first time actually start playing
                        hasAudioTrackStarted = true;
                        if (this.track != null) {
                            try {
                                this.track.play();
                            } catch(Exception e) {
                                break;
                            }
                        } else {
                            break;
                        }

                        // check if alarm clock or not
                        ItemData localSession = RADYOPlayerService.currentSession;
                        // An alarm station with vibration starts muted, as soon as playback
                        // begins.
                        Station station = (localSession != null) ? localSession.owner : null;
                        if(station != null && station.hasPlayer()) {
                            AlarmScheduler alarmScheduler = station.player;
                            if (alarmScheduler != null && alarmScheduler.vibrate) {
                                RADYOPlayerService.this.muteVolume();
                            }
                        }
                    }
                    // audio effects start here
                    if (RADYOPlayerService.this.gainEnabled) {
                        // Only the first buffersize/2 samples are scanned, scaled and written.
                        // Gain moves 0.025 per block and only when the ideal gain differs by more
                        // than 0.06, which damps pumping: from 1.0 toward an ideal of 2.0 it takes
                        // 40 blocks. Scaled samples are clamped, e.g. 20000 at gain 1.8 is 36000
                        // and becomes 32767.
                        final int n3 = buffersize / 2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            float min = -32768.0f;
                            float max = 0.0f;
                            for(int i = 0; i<n3; i++) {
                                final float abs = Math.abs(buff[i]);
                                if (abs>max) {
                                    max = abs;
                                }
                                if (buff[i]>min) {
                                    min = buff[i];
                                }
                            }
                            // This is the gain that would bring the block's peak to full scale. A
                            // peak of 16384 gives about 2.0. In an all-silent block max stays 0,
                            // so the target is the current autoGain and the gain holds for that
                            // block.
                            double optimumGain = max > 0 ? 32767.0 / max : autoGain;

                            if (autoGain - optimumGain > 0.06) {
                                autoGain -= 0.025;
                            } else if (optimumGain - autoGain > 0.06) {
                                autoGain += 0.025;
                            }

                            for ( int j = 0 ; j<n3 ; ++j) {
                                int n4 = (int)(buff[j] * autoGain);
                                if (n4>32767) {
                                    n4  = 32767;
                                } else if (n4< -32767) {
                                    n4  = -32767;
                                }
                                // After clamping, the masked cast yields the same 16-bit value as
                                // a plain cast.
                                buff[j]  = (short)((n4 & 0xFFFF));
                            }
                        }
                    }
                    // audio effects end here

                    if (this.track != null) {
                        // Writes the same half of the buffer that the gain loop processed; in
                        // stream mode the call blocks until the track accepts the samples, which
                        // paces the loop.
                        this.track.write(buff, 0, buffersize / 2);

                    } else {
                        break;
                    }



                } // while ends


                // Each teardown step has its own try, so a failing flush or stop still lets
                // release run.
                if (this.track!= null) {
                    try {
                        this.track.flush();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        this.track.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        this.track.release();
                    }
                    catch (Exception e) {
                    }
                    // Clears the shared field only if it still holds this thread's track, so a
                    // newer thread's track survives.
                    if (audioTrack == this.track) {
                        audioTrack = null;
                    }
                    this.track = null;
                }

                if (Thread.currentThread() == streamerThread) {
                    streamerThread = null;
                }
            }
        };

        this.streamerThread = new Thread(this.streamerRunnable);
        this.streamerThread.start();



    }

    /**
     * Stops the old streamer first, which logs playtime and saves previousSession. Picking the
     * running alarm station again cancels its vibration and sleep timer; a new alarm station
     * starts them, e.g. 5 minutes becomes 300 seconds. The owner is then set, and a station with a
     * playable URL has its state reset and URL queued; otherwise an empty URL is queued and, for a
     * null station without a committed retry, playback stops.
     */
    public void changeStation(Station station)
    {
        this.stopStreamer(station);
        Station oldstation = currentSession != null ? currentSession.getOwner() : null;
        if(oldstation != null && station != null && oldstation.hasPlayer()) {
            // let's see if this station is the same of previous one
            if (oldstation.isSameStation(station)) {
                // the same alarm station is selected again, so the running alarm is turned off
                AlarmScheduler alarmScheduler = oldstation.getPlayer();
                int alarmMinutes = alarmScheduler.getDurationMinutes();

                if (alarmScheduler.getVibrationMinutes() > 0) {
                    VibrationScheduler.getInstance().cancel();

                }
                if (alarmMinutes>0) {
                    SleepTimer.getInstance().cancel();

                }

                oldstation.clearPlayer();
            }
        }

        if(station != null && station.hasPlayer()) {
            AlarmScheduler alarmScheduler = station.getPlayer();
            final int n = alarmScheduler.getDurationMinutes() * 60;
            final int n2 = alarmScheduler.getVibrationMinutes() * 60;

            if (n2 > 0) {

                VibrationScheduler.getInstance().start(n2);
            }
            if (n>0) {

                SleepTimer.getInstance().schedule(n);
            }

            AlarmNotifier.getInstance().show();

        }

        // A null station clears the owner, which the notification reads as nothing selected.
        currentSession.setOwner(station);
        if(station != null) {
            RADYOMain.instance.prepareAudio();
            if (DeviceUtils.isSamsung() && AppSettings.getInstance().getBoolean("preventAutoHaptic", false)) {
                DeviceUtils.setReverbEnabled(AppHolder.getInstance().getContext(),false);
            }
            // A remembered recording position belongs to one station and is discarded when another
            // is chosen.
            if (pendingStation != null && !station.isSameStation(pendingStation)) {
                pendingStation = null;
                pendingVolume = 0;
            }

            String radioURL = station.getPlayableUrl();
            if (radioURL != null) {
                RADYOMain.instance.resetStreamState();
                RADYOMain.instance.setupMediaSession();

                RADYOMain.instance.resetMetadata();
                RADYOMain.instance.resetArtwork();
                RADYOMain.instance.resetTimers();

                String value = radioURL;
                String key = "last_station_url";

                FirebaseCrashlytics.getInstance().setCustomKey(key, value);
                String loweredUrl = radioURL.toLowerCase();

                if (loweredUrl.contains(".pls") || loweredUrl.contains(".m3u8")) {
                    // to 32k probe size
                    RadioStationManager.getInstance().setProbeSize(32 * 1024);
                } else  {
                    // back to normal
                    RadioStationManager.getInstance().setProbeSize(16384);
                }
                // A new stream after a stop lifts the stop's suppression of notification refreshes
                // and puts the service back in the foreground with its playback notification.
                if (this.notificationSuppressed) {
                    // Reset before startForegroundNotification so refreshes triggered by the new
                    // stream are not skipped.
                    this.notificationSuppressed = false;
                    this.startForegroundNotification();
                }
                // Returns right after queueing, so the stop logic below runs only for stations
                // without a URL.
                this.queueStation(radioURL);
                return;
            }
        }
        this.queueStation("");

        if (station == null) {
            RADYOMain.instance.updateMediaSession(null);
            if (!isStationCommitted()) {
                this.stopPlayback();

            }
        }


    }

    /**
     * Parses space-separated band levels, e.g. "300 -150 0" gives {300, -150, 0}. Returns null
     * when nothing is saved; a non-numeric token, or an empty token from doubled spaces, throws
     * NumberFormatException to the caller.
     */
    static public short[] loadEqualizerLevels() {
        String eqlevels = null;
        eqlevels = AppSettings.getInstance().getString("eqlevels");
        if (eqlevels != null) {

            String delims = " ";
            String[] doubles = eqlevels.trim().split(delims);
            if (doubles!= null && doubles.length > 0) {
                short[] stored_doubles = new short[doubles.length];
                for (short x = 0;x<doubles.length; x++) {
                    stored_doubles[x] = Short.parseShort(doubles[x]);
                }
                return stored_doubles;
            }
        }
        return null;
    }

    /**
     * Reads only the local cache: the image URL is decrypted with the station identifier, hashed
     * into a file name under files/logocache and decoded at about 200x200 if that file exists. A
     * missing file, failed decryption or any exception yields null.
     */
    public static Bitmap loadStationLogo(Station station) {
        if (station == null) return null;
        try {
            String url = DeviceUtils.decryptAes(station.imageUrl, station.getIdentifier());
            if (url != null) {
                String filename = HashUtils.hash(url);
                String logoOut = AppHolder.getInstance().getContext().getFilesDir().getPath() + "/" + "logocache";
                File imageFile = new File(new File(logoOut), filename);
                if (imageFile.exists()) {
                    return AsyncImageView.decodeSampledBitmap(imageFile, 200, 200);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Sets suppression before removing queued refreshes, so an updater already running returns
     * early and nothing reposts an ongoing notification. Above Android M it detaches the
     * foreground state, keeping the notification, then replaces it with a paused one or cancels
     * it. RADYOMain is told last, after the notification settles.
     */
    public void stopPlayback()
    {
        this.notificationSuppressed = true;
        try {
            this.handler.removeCallbacks(this.notificationUpdater);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            this.stopForeground(Service.STOP_FOREGROUND_DETACH);
            if (!this.stopRequested && AppSettings.getInstance().getBoolean("AfterRadyoNotification", true))
            {
                this.showPausedNotification();
            } else {
                NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
                if(notificationManager != null) {
                    notificationManager.cancel(1337);
                }

            }

        }

        RADYOMain.instance.onPlaybackStopped();

    }

    /**
     * While playing, loads cached art whose file name is the session's sourceUrl, a hash set by
     * the art-results handler. Otherwise, or if that fails, it falls back to the owner's or
     * selected station's logo; the result, even null, is stored on the session. Decode failures,
     * including out of memory, are swallowed.
     */
    public final void updateLogoBitmap() {
        String logoOut = AppHolder.getInstance().getContext().getFilesDir().getPath() + "/" + "logocache";
        boolean isPlaying = RadioStationManager.getInstance().isServicePlaying();
        Bitmap bitmap = null;

        if (isPlaying) {
            try {
                if (currentSession.sourceUrl != null) {
                    String fileKey = currentSession.sourceUrl;
                    File imageFile = new File(new File(logoOut), fileKey);
                    if (imageFile.exists()) {
                        bitmap = AsyncImageView.decodeSampledBitmap(imageFile, 200, 200);
                    }
                }
            } catch (OutOfMemoryError |Exception e) {
            }
        }

        if(currentSession != null) {
            if (bitmap == null)  {
                // fall back to the station logo
                Station station = currentSession.getOwner();
                if (station == null) {
                    station = RadioStationManager.getInstance().getSelectedStation();
                }
                bitmap = loadStationLogo(station);
            }
            currentSession.setBitmap(bitmap);
        }
    }

    /**
     * Credits the elapsed listen time to the owner, e.g. start 1000.0 and stop 1125.7 give 125
     * seconds, and sends listen events for normal stations, the server event only outside scan
     * mode. A running thread is then interrupted and joined. With no thread, a null station and no
     * committed retry, playback stops instead.
     */
    public void stopStreamer(Station station)
    {
        Station owner = null;

        try {
            if (currentSession!=null) {
                owner = currentSession.getOwner();
                if (currentSession.elapsedTime >0 && owner != null) {
                    currentSession.durationTotal = DeviceUtils.currentTimeSeconds();
                    int listenDuration = (int)(currentSession.durationTotal - currentSession.elapsedTime);
                    String uniqueID = owner.getIdentifier();
                    RadioStationManager.getInstance().addPlaytime(uniqueID, listenDuration);

                    // tell radyo api we listened
                    if (owner.type == Station.StationType.STATION_TYPE_NORMAL) {
                        HashMap<String, String> params = new HashMap<String, String>();

                        params.put("station_type", "normal");
                        params.put("station_title", owner.name);
                        params.put("station_id", owner.getIdentifier());
                        params.put("duration", "" + listenDuration);

                        RadyoTrek.logEventWithParams("listen_internal", params);



                        if (!RadioStationManager.getInstance().isScanMode()) {
                            TellEventManager.getInstance().sendEvent(TellEventManager.EventType.TELL_EVENT_TYPE_LISTEN, owner.getIdentifier(), null, listenDuration);
                        }
                    }
                }
            }
            if (this.streamerThread != null) {

                this.streamerThread.interrupt();

                try {
                    // Joining blocks the caller until the thread has released its track, so the
                    // next streamer never overlaps the old one.
                    this.streamerThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (currentSession != null) {
                    if (currentSession.getOwner()!= null) {
                        // don't replace with bogus partial station data
                        previousSession = currentSession.copy();
                    }
                    // Reset only when a thread was running; the copy above is kept only if the
                    // session had a station.
                    currentSession.reset();
                }
            } else if( station == null && !this.isStationCommitted()) {
                this.stopPlayback();
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception above, so a requested stop always ends the service.
        if (this.stopRequested) {
            this.stopPlayback();
            this.stopSelf();
        }

    }

    /**
     * True while a streamer thread exists, or the current session has an owning station.
     */
    public boolean hasStation()
    {
        return this.streamerThread != null || (currentSession != null) && (currentSession.getOwner() != null);
    }

    /**
     * Only mutes while a streamer thread exists and the track is initialized; an uninitialized
     * track would reject setStereoVolume.
     */
    public void muteVolume()
    {
        AudioTrack track = this.audioTrack;

        try {
            if (this.audioTrack != null) {
                if (this.audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                   return;
                }
                if (streamerThread != null) {
                    this.volumeLeft = 0;
                    this.volumeRight = 0;
                    this.audioTrack.setStereoVolume(this.volumeLeft, this.volumeRight);

                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the notification actions, decodes the default artwork and creates an empty
     * currentSession, once per process.
     */
    public static void initStatics() {
        if (notificationReady) return;
        notificationReady = true;
        RADYOPlayerService.createNotificationActions(AppHolder.getInstance().getContext());
        defaultArtwork = BitmapFactory.decodeResource(AppHolder.getInstance().getContext().getResources(), R.drawable.radyoyenilogo1);
        currentSession = new ItemData();
    }

    /**
     * Creation time that makes this listener's identity differ from instances created at other
     * milliseconds.
     */
    public long ownerTimestamp = Clock.now();
    /**
     * Set by stopPlayback and cleared by changeStation when a playable URL is queued; while set,
     * notificationUpdater does nothing.
     */
    public boolean notificationSuppressed = false;

    @Override
    public String uniqueOwnerIdentification() {
        return RADYOPlayerService.class.getName() + this.ownerTimestamp;
    }

    /**
     * Pending runs are removed first, so a burst of events within 300 ms produces one rebuild;
     * immediate mode is used for state changes that should show at once.
     */
    public void refreshNotification(boolean immediate) {
        this.handler.removeCallbacks(this.notificationUpdater);
        if (immediate) {
            this.handler.post(this.notificationUpdater);
        } else {
            this.handler.postDelayed(this.notificationUpdater, 300);
        }

    }


    /**
     * Reuses the service builder but makes it non-ongoing, so the user can swipe it away. Failures
     * while loading the logo or metadata are ignored and the builder's previous contents are
     * posted.
     */
    public final void showPausedNotification() {
        NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
        try {
            this.updateLogoBitmap();
        } catch (Exception e) {
        }


        try {
            updateNotificationMetadata(notificationBuilder);
        } catch (Exception e) {
        }

        notificationBuilder.setOngoing(false);

        if(notificationManager != null) {
            try {
                notificationManager.notify(1337, notificationBuilder.build());
            } catch(IllegalStateException e) {
                e.printStackTrace();
                notificationBuilder.setLargeIcon(defaultArtwork != null && !defaultArtwork.isRecycled() ? defaultArtwork : null);
                notificationManager.notify(1337, notificationBuilder.build());
            }
        }



    }

    /**
     * Guesses the encoding of the raw metadata bytes and falls back to UTF-8 when detection finds
     * nothing.
     */
    public static String detectCharset(byte[] bytes)
    {
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(bytes, 0, bytes.length);
        detector.dataEnd();
        String charsetName = detector.getDetectedCharset();
        detector.reset();
        // default to utf8
        if (charsetName==null) {
            charsetName = "UTF-8";
        }
        return charsetName;
    }

    /**
     * Bytes are decoded with the detected charset before title parsing; a detected name the
     * runtime does not support throws UnsupportedEncodingException, and the update is dropped.
     * Nothing happens when no service instance is registered.
     */
    public static void metadataChanged(byte[] cbuf)  {
        // process metadata
        RADYOPlayerService rpc = RADYOMain.instance.playerService;
        if (rpc != null) {
            try {
                String str = new String(cbuf, detectCharset(cbuf));
                // map Latin-1 code points to their Turkish counterparts
                str = str.replace((char)0xf0, (char)287).replace((char)0xdd, (char)304).replace((char)0xfd, (char)305)
                        .replace((char)0xfe, (char)351).replace((char)0xde, (char)350).replace((char)0xd0, (char)286);
                rpc.parseStreamTitle(str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Turns a raw metadata string into artist and song on currentSession. A string equal to the
     * last one, or without "streamtitle", is ignored. For "StreamTitle='Artist - Song';" the value
     * is "Artist - Song", giving artist "Artist" and song "Song"; without " - " it tries "-", then
     * "_" with double spaces, then double spaces, else the whole value is the song.
     */
    public void parseStreamTitle(String webStr) {
        if (webStr == null || webStr.length() < 1) {
           return;
        }

        // The session's url field holds the last raw metadata string, not a stream address.
        String lastone = currentSession.url;
        if (lastone != null && lastone.equals(webStr)) return;

        String result = null;

        boolean isLastSame = false;
        boolean isChanged = false;

        if (!webStr.toLowerCase().contains("streamtitle")) {
            // not our data
            return;
        }

        HashMap<String, String> mapping = new HashMap<String, String>();
        // Only the first key='value'; pair is read, so StreamTitle is found only when it is the
        // first field; DOTALL lets a value span line breaks.
        final Pattern ptr = Pattern.compile("([a-zA-Z0-9]+)='(.*?)';", Pattern.DOTALL);
        final Matcher mt = ptr.matcher(webStr);
        if (mt.find()) {
            String paramkey = mt.group(1).trim().toLowerCase();
            // Line breaks inside the value become ", ", which the comma cleanup below partly
            // undoes.
            String param = mt.group(2).trim().replace("\r\n", ", ");
            mapping.put(paramkey, param);
        }

        if (mapping.containsKey("streamtitle")) {
            result = mapping.get("streamtitle");
        }
        if(result != null) {
            String rawTitle = result;
            String artist = null;
            String song = null;
            try{
                if(result.length() > 0) {
                    // A leading dash, as in "-Song", is dropped before splitting.
                    if (result.charAt(0) == '-' && result.length() > 1) result = result.substring(1).trim();
                    String pattern = " - ";
                    int splitIndex = result.indexOf(pattern);
                    int patternLength;
                    if (splitIndex>-1) {
                        patternLength = 2;
                        artist = result.substring(0, splitIndex).trim();
                        // Adding 2 for the three-character " - " lands on the trailing space,
                        // which trim removes.
                        splitIndex += patternLength;
                        if (splitIndex > result.length()) {
                            song = null;
                        } else {
                            song = result.substring(splitIndex).trim();
                        }
                    } else {
                        pattern = "-";
                        splitIndex = result.indexOf(pattern);
                        // A bare dash splits at its first occurrence, e.g. "AC-DC" gives artist
                        // "AC" and song "DC".
                        if (splitIndex>-1) {
                            patternLength = 1;
                            artist = result.substring(0, splitIndex).trim();
                            splitIndex += patternLength;
                            if (splitIndex > result.length()) {
                                song = null;
                            } else {
                                song = result.substring(splitIndex).trim();
                            }
                        } else {
                            pattern = "_";
                            splitIndex = result.indexOf(pattern);
                            if (splitIndex>-1) {
                                pattern = "  ";
                                int splitIndex2 = result.indexOf(pattern);
                                if (splitIndex2>-1) {
                                    artist = result.substring(0, splitIndex2).trim().replace("_", " ");
                                    splitIndex2 += 1;
                                    if (splitIndex2 > result.length()) {
                                        song = null;
                                    } else {
                                        song = result.substring(splitIndex2).trim();
                                    }
                                } else {
                                    artist = result.substring(0, splitIndex).trim();
                                    splitIndex += 1;
                                    if (splitIndex > result.length()) {
                                        song = null;
                                    } else {
                                        song = result.substring(splitIndex).trim();
                                    }
                                }
                            } else {
                                pattern = "  ";
                                splitIndex = result.indexOf(pattern);
                                if (splitIndex>-1) {
                                    patternLength = 1;
                                    artist = result.substring(0, splitIndex).trim();
                                    splitIndex += patternLength;
                                    if (splitIndex > result.length()) {
                                        song = null;
                                    } else {
                                        song = result.substring(splitIndex).trim();
                                    }
                                } else {
                                    // no separator: the whole title is the song
                                    song = result;
                                }

                            }
                        }
                    }
                }

                if (artist != null) {
                    if (artist.length() > 0) {
                        if (artist.charAt(0) == '-') {
                            if (artist.length() > 1) {
                                artist = artist.substring(1).trim();
                            }
                        }
                    }
                }

                if (song != null) {
                    if (song.length() > 0) {
                        // An asterisk in the song overrides the artist, e.g. song "Artist*Title"
                        // gives artist "Artist" and song "Title".
                        int splitIndex = song.indexOf("*");
                        if (splitIndex > -1) {
                            artist = song.substring(0, splitIndex).trim();
                            if (splitIndex <= song.length()) {
                                song = song.substring(splitIndex + 1).trim();
                            }
                        }

                    }

                    // some times there are commas
                    song = song.replace(", ,", ",");
                    if (song.length() > 1) {
                        if (song.charAt(song.length() - 1) == '-') {
                            song = song.substring(0, (song.length() - 2)).trim();

                        }
                        if (song.length() > 1) {
                            // A trailing comma is trimmed, e.g. "Song," becomes "Song".
                            if (song.charAt(song.length() - 1) == ',') {
                                song = song.substring(0, (song.length() - 1)).trim();
                            }
                        }
                        String pattern;
                        int splitIndex;
                        pattern = "   ";
                        splitIndex = song.indexOf(pattern);
                        // Three spaces truncate the song there, e.g. "Song   extra" becomes
                        // "Song"; without them and with no artist, the song is reset to the full
                        // title.
                        if (splitIndex>-1) {
                            song = song.substring(0, (splitIndex)).trim();
                        } else {
                            if (artist == null) {
                                song = result;
                            }
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
                // giving up
                artist = "";
                song = "";
            }

            final double t = DeviceUtils.currentTimeSeconds();

            // an empty title shortly after the last change is ignored
            if (currentSession.rating > -1 && (t - currentSession.rating) < 6 && (currentSession.line1 != null || currentSession.line2 != null) && rawTitle.length() < 1) {
                isLastSame = true;
            }
            if (!isLastSame) {

                // Compares null-aware, e.g. stored "A"/"B" with new artist "A" and song "C" is a
                // change, and null matches null.
                boolean is_diff;
                String line1 = currentSession.line1;
                if (line1 != null) {
                    is_diff = artist == null || !line1.equals(artist);
                } else {
                    is_diff = artist != null;
                }
                String line2 = currentSession.line2;
                boolean sameSong;
                if (line2 != null) {
                    sameSong = song != null && line2.equals(song);
                } else {
                    sameSong = song == null;
                }
                if (!sameSong) {
                    is_diff = true;
                }

                if (is_diff) {
                    currentSession.line1 = artist;
                    currentSession.line2 = song;
                    currentSession.rating = t;


                    // Clearing the bitmap forces the next logo load to fetch art for the new
                    // track.
                    currentSession.setBitmap(null);
                }
                isChanged = is_diff;
                // Stored even when nothing changed, so the same raw string returns early next
                // time.
                currentSession.url = webStr;
            }
        }

        // A change logs history and refreshes the session, then posts METADATA_CHANGED, which this
        // service also handles to refresh logo, widgets and notification.
        if (!isLastSame && isChanged) {
            // flagged change
            sendStationTrackEvent();

            RADYOMain.instance.updateMediaSession(null);
            RdyEventBus.getInstance().post2(RdyEventBus.EventType.METADATA_CHANGED, null);

        }
    }

    /**
     * Dispatches each subscribed event. AVL_CHANGED needs a Boolean message; enabling arms gain
     * only when a track exists. Art results, metadata and status changes refresh widgets and queue
     * a delayed rebuild, while selection, last-state and recording changes rebuild at once.
     * QUOTA_LIMIT_REACHED stops active playback.
     */
    @Override
    public void onRdyEventHappened(RdyEventBus.EventType event, Object message) {
        event.name();

        if (event == RdyEventBus.EventType.AVL_CHANGED) {
            boolean enabled = (Boolean) message;
            if (enabled) {
                if (audioTrack != null) {
                    gainEnabled = true;
                    autoGain = 1;
                }
            } else {
                gainEnabled = false;
            }
        } else if (event == RdyEventBus.EventType.RADYO_MEDIA_ART_RESULTS_READY) {
            boolean flagged = false;
            ArrayList<ItemEntry> entries = RADYOMain.instance.mediaArtLoader.results;
            if (entries == null || entries.size() < 1 ) return;
            // Only the first result counts; its URL's hash becomes sourceUrl and the art cache
            // file name updateLogoBitmap looks for.
            String path = entries.get(0).url;
            String name = HashUtils.hash(path);
            if (currentSession != null) {
                // Art differing from the current source, or a session with none, replaces the
                // stored entries and clears the bitmap for reload.
                if (currentSession.sourceUrl == null || !currentSession.sourceUrl.equals(name)) {
                    flagged = true;

                }
                // The art is attached for every result, even when the source is unchanged.
                RecordingList.getInstance().attachMediaArt(path, currentSession.getOwner());
            }
            if (flagged) {
                // new media art source for the notification
                try {
                    currentSession.sourceUrl = name;
                    currentSession.entries = entries;
                    currentSession.description = entries.get(0).description;
                    currentSession.setBitmap(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            RdyEventBus.getInstance().post2(RdyEventBus.EventType.MediaArtChanged, null);
            updateLogoBitmap();
            updateWidgets();
            refreshNotification(false);
        } else if (event == RdyEventBus.EventType.QUOTA_LIMIT_REACHED) {
            if(RadioStationManager.getInstance().isServicePlaying()) {
                RadioStationManager.getInstance().stopPlayback();
            }
        } else if (event == RdyEventBus.EventType.SELECTED_STATION_CHANGED) {
            updateLogoBitmap();
            updateWidgets();
            refreshNotification(true);
        } else if (event == RdyEventBus.EventType.INITIAL_META_RECEIVED) {
            try {
                Station station = null;
                if(currentSession != null) {
                    station = currentSession.getOwner();
                }

                // Recordings are never saved as the last station, so autoplay restores only live
                // stations.
                if (station != null && station.type != Station.StationType.STATION_TYPE_RECORDING)  {
                    // store stuff
                    String lastStationId = AppSettings.getInstance().getString("lastStationIdentifier");
                    // Settings are written only when the identifier differs, which avoids a save
                    // on every reconnect to the same station.
                    if (lastStationId == null || lastStationId.length() < 1 || !(AppSettings.getInstance().getString("lastStationIdentifier").contentEquals(station.getIdentifier()))) {
                        AppSettings.getInstance().put("lastStationIdentifier", station.getIdentifier());
                        AppSettings.getInstance().put("lastStationType", station.type.getCode());
                        AppSettings.getInstance().save();
                        station.type.getCode();
                    }
                    // Scan mode skips both the last-played update and the listen event.
                    if (!RadioStationManager.getInstance().isScanMode()) {
                        // update lastplayedstation
                        RadioStationManager.getInstance().updateLastPlayed(true);
                        TellEventManager.getInstance().sendEvent(TellEventManager.EventType.TELL_EVENT_TYPE_LISTEN, station.getIdentifier(), null,0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateLogoBitmap();
            updateWidgets();
            refreshNotification(false);
        } else if (event == RdyEventBus.EventType.METADATA_CHANGED) {
            updateLogoBitmap();
            updateWidgets();
            refreshNotification(false);
        } else if (event == RdyEventBus.EventType.RADYO_STATUS_TEXT_CHANGED) {
            RADYOMain.instance.getStatusText();
            updateWidgets();
            refreshNotification(false);

        } else if (event == RdyEventBus.EventType.RADYO_LASTSTATE_CHANGED) {
            updateWidgets();
            refreshNotification(true);
        } else if (event == RdyEventBus.EventType.STARTED_RECORDING) {
            updateWidgets();
            refreshNotification(true);
        } else if (event == RdyEventBus.EventType.STOPPED_RECORDING) {
            updateWidgets();
            refreshNotification(true);

        } else if(event == RdyEventBus.EventType.FAVORITES_CHANGED) {
            refreshNotification(true);
        } else if(event == RdyEventBus.EventType.ACTIVATED_PREMIUM) {
            refreshNotification(false);
        } else if(event == RdyEventBus.EventType.DEACTIVATED_PREMIUM) {
            refreshNotification(false);

        }
    }


    /**
     * Forwards stream headers and bitrate to the running instance; does nothing when there is
     * none.
     */
    public static void setInitialMetaInfo(String headers, int bitrate)
    {
        RADYOPlayerService service = RADYOMain.instance.playerService;
        if (service != null) {
            service.handleIcyHeaders(headers, bitrate);
        }
    }

    /**
     * Records a history entry for the current track and starts an art fetch. With both artist and
     * song it queries "artist song" when the fetchMediaArt setting exists and is on; with a song
     * only, or neither, it records a shorter entry without a fetch. Nothing happens without an
     * owning station.
     */
    public final void sendStationTrackEvent() {

        Station station = null;
        if (currentSession != null) {
            station = currentSession.getOwner();
        }
        if (station == null) return;
        String song = currentSession.line2;
        String artist = currentSession.line1;

        // Art from the previous track is cleared first, so stale art does not show during the
        // fetch.
        RadioStationManager.getInstance().resetMediaArt();
        currentSession.setBitmap(null);

        if (song != null && artist != null && song.length() > 0 && artist.length() > 0) {
            if (AppSettings.getInstance().hasKey("fetchMediaArt") && AppSettings.getInstance().getFlag("fetchMediaArt")) {
                // load album art
                RadioStationManager.getInstance().fetchMediaArt(MessageFormat.format("{0} {1}", artist, song), false, null);
            }

            // append some history
            HistoryEntry entry = new HistoryEntry();
            String userId = entry.getUserId();
            if (userId == null) {
                entry.setUserId("");
            }
            entry.setArtist(artist);
            entry.setSong(song);
            double timestamp = DeviceUtils.currentTimeSeconds();
            entry.timestamp = timestamp;
            entry.stationId = station.getIdentifier();
            entry.setStationTitle(station.name);
            entry.station = station;
            entry.stationType = station.type;
            RecordingList.getInstance().add(entry);
        } else {
            if (song != null && song.length() > 0) {
                HistoryEntry entry = new HistoryEntry();
                double timestamp = DeviceUtils.currentTimeSeconds();
                entry.timestamp = timestamp;
                entry.setSong(song);
                entry.stationId = station.getIdentifier();
                entry.setStationTitle(station.name);
                entry.station = station;
                entry.stationType = station.type;
                currentSession.setBitmap(null);

                RecordingList.getInstance().add(entry);
            } else {
                currentSession.setBitmap(null);

                HistoryEntry entry = new HistoryEntry();
                double timestamp = DeviceUtils.currentTimeSeconds();
                entry.timestamp = timestamp;
                entry.stationId = station.getIdentifier();
                entry.setStationTitle(station.name);
                entry.station = station;
                entry.stationType = station.type;
                RecordingList.getInstance().add(entry);
            }
        }
    }

    /**
     * Bound clients receive this binder from onBind and call getService for direct access to the
     * instance.
     */
    public class LocalBinder extends Binder {
        public RADYOPlayerService getService() {
            return RADYOPlayerService.this;
        }
    }

    /**
     * Starts a streamer thread for the given format on the running instance, if one exists.
     */
    static public void setupRadyoStreamerAudio(int channels, int sample_rate) {
        RADYOPlayerService rpc = RADYOMain.instance.playerService;
        if (rpc != null) {
            rpc.startStreamer(channels,sample_rate);
        }
    }

    /**
     * Only recordings are remembered: the progress saved here becomes the seek target when the
     * next streamer starts, unless changeStation switches to a different station first.
     */
    public void rememberCurrentStation() {
        Station station = (currentSession != null) ? currentSession.getOwner() : null;
        if (station != null && station.isRecording()) {
            pendingStation = station;
            pendingVolume = RadioStationManager.getInstance().getPlaybackProgress();
        }
    }
}
