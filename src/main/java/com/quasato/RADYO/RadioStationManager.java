package com.quasato.RADYO;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.text.Collator;
import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.NowPlayingManager;
import unnamed.AlarmScheduler;
import unnamed.AlarmTimer;
import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.BufferDurations;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.DynamicInfoCallback;
import unnamed.GenreItem;
import unnamed.HttpRequest;
import unnamed.ItemData;
import unnamed.NetworkUsageMonitor;
import unnamed.RdyEventBus;
import unnamed.Recording;
import unnamed.RecordingPlaylist;
import unnamed.Country;
import unnamed.RetryInfoCallback;
import unnamed.SharedState;
import unnamed.TellEventManager;
import unnamed.Station;
import unnamed.StationCheckTask;
import unnamed.StationInfoCallback;
import unnamed.StationInfoUpdater;
import unnamed.StationListFetchTask;
import unnamed.StationListFetcher;
import unnamed.StationListLoader;
import unnamed.StationRepository;
import unnamed.StringUtils;
import unnamed.ITunesSearchTask;
import unnamed.MetadataStore;

/**
 * Listens on the event bus for the four event types registered at the end of the constructor;
 * onRdyEventHappened dispatches them by ordinal.
 */
public class RadioStationManager implements RdyEventBus.Listener {
    public static final String LOG_TAG = DeviceUtils.getClassTag(RadioStationManager.class);
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built manager.
     */
    public static volatile RadioStationManager instance = null;
    public static final Object instanceLock = new Object();
    /**
     * List version of the last region loaded from the database, copied from
     * StationRepository.getListVersion in loadRegion.
     */
    public int listVersion;
    public long createdTime;
    /**
     * Chime player for smart retry, created lazily inside smartRetryRunnable and released in
     * stopSmartRetry.
     */
    public MediaPlayer smartRetryPlayer;
    /**
     * True while smart retry is running; smartRetryRunnable reposts itself only while this stays
     * true.
     */
    public boolean smartRetryActive;
    public Runnable smartRetryRunnable;
    public Station selectedStation;
    /**
     * Genre rows read in the constructor, keyed by the genre id as a string; each inner map goes
     * from column name to value and also holds "genre_id".
     */
    public HashMap<String, HashMap<String, String>> genreMap;
    public Timer refreshTimer;
    public TimerTask refreshTask;
    public SharedState sharedState;
    public int counter;
    public String[] regionVersionUrls;
    public String[] stationListUrls;
    /**
     * While true, playStationInternal drops play requests and playStation suppresses the
     * now-playing screen.
     */
    public boolean busy;
    /**
     * Seconds of the last play request that passed the busy gate, or -1.0 before any; the scan
     * task compares against it.
     */
    public double lastPlayRequestTime;
    /**
     * A station whose playback waits for the player service to bind; the ordinal-26 branch of
     * onRdyEventHappened replays it.
     */
    public Station pendingStation;
    public boolean pendingReplace;
    /**
     * Whether the periodic ping is scheduled; changed through setPingActive, which ignores
     * repeated values.
     */
    public boolean pingActive;
    public Handler pingHandler;
    public Runnable pingRunnable;
    public boolean pendingUpdate;
    /**
     * Preferred regions keyed by code; filled by getRegions from the database and extended by
     * addPreferredRegion and addPreferredRegions.
     */
    public HashMap<String, Country> regionCache;
    /**
     * Section shown in the list: "fa" for favourites, "x1" for custom stations, "x2" for most
     * listened, otherwise a region code.
     */
    public String currentSection;
    /**
     * Full list of the current section; setStationList sorts it by name except in the "fa"
     * section.
     */
    public List<Station> stationList;
    /**
     * Genre-filtered subset of stationList; when not null it takes precedence over stationList
     * wherever the visible list is read.
     */
    public List<Station> filteredStations;
    public ArrayList<GenreItem> genreList;
    /**
     * Comma-separated genre ids present in the current list, consumed by rebuildGenres.
     */
    public String genreFilter;
    public Recording currentRecording;
    public final Handler mainHandler;
    /**
     * Seconds at which scan mode last started, used for the duration logged when it ends.
     */
    public double scanStartTime;
    public boolean scanMode;
    public Timer scanTimer;
    /**
     * Number of random stations the scan has played; reset to 0 on every scan mode change.
     */
    public int scanCount;
    /**
     * Whole seconds at which the last station was handed to the player service.
     */
    public int playStartTime;
    /**
     * Holds the showNowPlaying flag of the parked request, passed back to playStation when the
     * request is replayed.
     */
    public boolean pendingStartRecord;
    public TimerTask scanTask;
    /**
     * Info updater currently refreshing a station, kept so stopPlayback can cancel its request and
     * streamerStatusMessageReceived can tell whether it already targets the failing station.
     */
    public StationInfoUpdater stationLoader;
    /**
     * Seconds at which the connection was lost for smart retry, or -1.0 when no retry window is
     * open.
     */
    public double retryStartTime;
    /**
     * Fallback retry window in seconds when the SmartRetryDuration setting is below 1.
     */
    public int smartRetryDelay;
    /**
     * Set by startRecording; the next PLAYING state seen in streamerStatusMessageReceived clears
     * it and makes sure recording is running.
     */
    public boolean recordingStarted;
    public Handler refreshHandler;
    public Runnable refreshRunnable;
    /**
     * Seconds at which each section last had a station played, keyed by section;
     * shouldRefreshRegion reads it.
     */
    public HashMap<String, Double> lastPlayedTimes;

    public RadioStationManager() {
        new MutableContextWrapper(null);
        // Creation time makes uniqueOwnerIdentification differ between manager instances.
        createdTime = Clock.now();
        smartRetryPlayer = null;
        smartRetryActive = false;
        // Each run ends smart retry once the elapsed time exceeds the SmartRetryDuration setting,
        // unless that setting is Integer.MAX_VALUE, which disables the limit; otherwise it plays
        // the chime and schedules itself again.
        smartRetryRunnable = new Runnable() {
            @Override
            public void run() {
                if (smartRetryActive) {
                    int duration = AppSettings.getInstance().getInt("SmartRetryDuration", smartRetryDelay);
                    if (duration < 1) {
                        duration = smartRetryDelay;
                    }
                    double now = DeviceUtils.currentTimeSeconds();
                    // For example retryStartTime 100.0 and now 130.7 give elapsed 30, which
                    // exceeds a 15-second window and ends the retry.
                    int elapsed = (int) (now - retryStartTime);
                    if (duration != Integer.MAX_VALUE && elapsed > duration) {
                        stopSmartRetry();
                    } else {
                        if (AppSettings.getInstance().getBoolean("SmartRetrySound", true)) {
                            // Locks on the manager so the lazily created player is made once and
                            // the playing check and restart happen together.
                            synchronized (RadioStationManager.this) {
                                if (smartRetryPlayer == null) {
                                    smartRetryPlayer = MediaPlayer.create(AppHolder.instance.context, R.raw.smart_retry);
                                }
                                // MediaPlayer.create returns null when the resource cannot be
                                // prepared, so a failed creation just skips the chime; rewinding
                                // lets it replay from the start.
                                if (smartRetryPlayer != null && !smartRetryPlayer.isPlaying()) {
                                    smartRetryPlayer.seekTo(0);
                                    smartRetryPlayer.start();
                                }
                            }
                        }
                        // Windows of 15 seconds or less repeat every 10 seconds, longer ones every
                        // 20; for example a 60-second window repeats at 20 s and an unlimited one
                        // too.
                        int interval = duration > 15 ? 20 : 10;
                        mainHandler.postDelayed(smartRetryRunnable, interval * 1000);
                    }
                }
            }
        };
        selectedStation = null;
        genreMap = null;
        refreshTimer = null;
        refreshTask = null;
        sharedState = null;
        counter = 0;
        // Both endpoints are the configured server URL with a command query appended.
        regionVersionUrls = new String[]{StringUtils.appendPair(new StringBuilder(), AppConfig.getInstance().serverUrl, "?cmd=getregionversion")};
        stationListUrls = new String[]{StringUtils.appendPair(new StringBuilder(), AppConfig.getInstance().serverUrl, "?cmd=getstations")};
        busy = false;
        lastPlayRequestTime = -1.0;
        pendingStation = null;
        pendingReplace = false;
        pingActive = false;
        // A Handler built with no Looper argument binds to the constructing thread's looper and
        // throws on a thread without one, so the manager has to be created on a looper thread.
        pingHandler = new Handler();
        // Each run tries a ping and then reschedules itself on mainHandler 500000 ms (500 s)
        // later; the reschedule runs even when the send throws.
        pingRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    RadioStationManager.sendPingIfDue(RadioStationManager.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Removing before posting keeps a single pending copy of the runnable on this
                    // handler.
                    mainHandler.removeCallbacks(pingRunnable);
                    mainHandler.postDelayed(pingRunnable, 500000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        pendingUpdate = false;
        regionCache = null;
        currentSection = null;
        stationList = null;
        filteredStations = null;
        genreList = null;
        genreFilter = null;
        currentRecording = null;
        mainHandler = new Handler();
        scanStartTime = 0.0;
        scanMode = false;
        scanTimer = null;
        scanCount = 0;
        playStartTime = 0;
        pendingStartRecord = false;
        scanTask = null;
        stationLoader = null;
        retryStartTime = -1.0;
        smartRetryDelay = 15;
        recordingStarted = false;
        refreshHandler = new Handler();
        // Posted 3 s after scheduleMetaRefresh to report the current title and artist of the
        // playing session as a META event.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ItemData currentSession = RADYOPlayerService.currentSession;
                    if (currentSession != null) {
                        String title = currentSession.title;
                        String artist = currentSession.line1;
                        if (title == null) {
                            title = "";
                        }
                        if (artist == null) {
                            artist = "";
                        }
                        // Sends only when a station is selected and at least one of title or
                        // artist is non-empty.
                        if (selectedStation != null && (title.length() > 0 || artist.length() > 0)) {
                            double now = DeviceUtils.currentTimeSeconds();
                            // Stamping lastTellTime here makes sendPingIfDue count its 490-second
                            // gap from this event.
                            currentSession.lastTellTime = now;
                            // Value is "title;artist", and both integers are the whole seconds
                            // since the session's elapsedTime.
                            TellEventManager.instance.sendEventWithValue(TellEventManager.EventType.TELL_EVENT_TYPE_META,
                                    selectedStation.getIdentifier(), title + ";" + artist,
                                    (int) (now - currentSession.elapsedTime), (int) (now - currentSession.elapsedTime));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        lastPlayedTimes = new HashMap<>();

        StationRepository.getInstance();
        HashMap<String, HashMap<String, String>> genres = new HashMap<>();
        // Loads the whole genre table into genreMap; column 0 is read as the numeric genre id that
        // keys the map.
        Cursor cursor = StationRepository.database.getReadableDatabase().rawQuery("SELECT * FROM genre", null);
        if (cursor.moveToFirst()) {
            do {
                // The loop increments before reading, so it covers columns 1 through lastColumn;
                // with 4 columns lastColumn is 3 and columns 1, 2 and 3 are stored.
                int lastColumn = cursor.getColumnCount() - 1;
                String genreId = "" + cursor.getInt(0);
                HashMap<String, String> row = new HashMap<>();
                int column = 0;
                while (column < lastColumn) {
                    column++;
                    String value = cursor.getString(column);
                    row.put(cursor.getColumnName(column), value);
                }
                // Put after the columns, so it overrides any column that happens to be named
                // genre_id.
                row.put("genre_id", genreId);
                genres.put(genreId, row);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        genreMap = genres;

        // currentSection is still null here, so each branch loads whenever the saved section type
        // matches it.
        String sectionType = AppSettings.getInstance().getString("lastSectionType", null);
        if (sectionType != null) {
            String section = currentSection;
            if (sectionType.contentEquals("region")) {
                String region = AppSettings.getInstance().getString("lastLoadedRegion", null);
                // An empty or missing saved region loads nothing.
                if (region != null && !region.isEmpty() && (section == null || !region.contentEquals(section))) {
                    loadRegion(region);
                }
            } else if (sectionType.contentEquals("favorites")) {
                if (section == null || !section.contentEquals("fa")) {
                    loadFavorites();
                }
            } else if (sectionType.contentEquals("customstations")) {
                if (section == null || !section.contentEquals("x1")) {
                    loadCustomStations();
                }
            } else if (sectionType.contentEquals("mostlistened") && (section == null || !section.contentEquals("x2"))) {
                loadMostListened();
            }
        }

        // A failure while reading the saved station is logged and leaves the selection null.
        try {
            if (selectedStation == null) {
                setSelectedStation(getLastStation(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration comes last so that events can only arrive after the fields and lists are
        // set up.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SCAN_DURATION_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_SERVICE_CONNECTED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_STATUS_TEXT_CHANGED);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.CONNECTIVITY_CHANGED);
    }

    /**
     * Double-checked locking: the unlocked check avoids taking instanceLock once the instance
     * exists, and the second check stops two threads from both constructing it.
     */
    public static RadioStationManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RadioStationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the current time in seconds under the section key; shouldRefreshRegion compares
     * against it.
     */
    public static void markPlayed(RadioStationManager manager, String region) {
        manager.lastPlayedTimes.put(region, DeviceUtils.currentTimeSeconds());
    }

    /**
     * Sends a PING event when ping is active, a station is selected, the service is playing and
     * the last tell is at least 490 s old; otherwise it cancels the pending ping runnable on
     * pingHandler.
     */
    public static void sendPingIfDue(RadioStationManager manager) {
        double now = DeviceUtils.currentTimeSeconds();
        ItemData session = RADYOPlayerService.currentSession;
        if (manager.pingActive && manager.selectedStation != null && manager.isServicePlaying()) {
            double lastTell = session.lastTellTime;
            // A negative lastTellTime means nothing was sent yet; with lastTell 1000 a ping goes
            // out at now 1490 (1490 - 1000 + 10 = 500) but not at 1489.
            if (lastTell < 0.0 || now - lastTell + 10.0 >= 500.0) {
                session.lastTellTime = now;
                String title = session.title;
                String artist = session.line1;
                String titleText = title == null ? "" : title;
                String artistText = artist == null ? "" : artist;
                TellEventManager.instance.sendEventWithValue(TellEventManager.EventType.TELL_EVENT_TYPE_PING,
                        manager.selectedStation.getIdentifier(), StringUtils.concatTriple(titleText, ";", artistText),
                        (int) (now - session.elapsedTime), (int) (now - session.elapsedTime));
            }
        } else {
            Handler handler = manager.pingHandler;
            if (handler != null) {
                Runnable runnable = manager.pingRunnable;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }

    /**
     * Applies its gates in order: feature disabled, busy, data quota, cellular use; a request
     * stopped at one of them shows a toast or does nothing and never reaches the player.
     */
    public static void playStationInternal(RadioStationManager manager, Station station, boolean replace, boolean showNowPlaying) {
        Station.StationType normalType = Station.StationType.STATION_TYPE_NORMAL;
        station.getPlayableUrl();
        if (!DeviceUtils.enabled) {
            RADYOMain.instance.showToast(AppInfo.getText("warnNotSupportedShort"));
        } else if (!manager.busy) {
            RADYOMain.instance.setStatusText("");
            // Stamped before the quota and cellular checks, so a blocked request still counts as a
            // recent request for the scan timing.
            manager.lastPlayRequestTime = DeviceUtils.currentTimeSeconds();
            if (NetworkUsageMonitor.getInstance().isQuotaExceeded()) {
                RADYOMain.instance.showToast(AppInfo.getText("quotaBlockMsg"));
            } else if (!AppSettings.getInstance().getBoolean("allowCellularUsage", false) && DeviceUtils.isOnlineType()) {
                RADYOMain.instance.showToast(AppInfo.getText("cellularBlockMsg"));
            } else {
                // A replacing request leaves scan mode; the scan's own picks go through
                // playRandomStation with replace false and keep it running.
                if (replace && manager.scanMode) {
                    manager.setScanMode(false);
                }
                // A station without a playable URL clears the selection, yet processing continues
                // below with the same station object.
                if (station.getPlayableUrl() == null) {
                    manager.setSelectedStation(null, true);
                } else {
                    // Asking for the station that is already playing only brings up the
                    // now-playing screen.
                    if (manager.isServicePlaying()) {
                        Station selected = manager.selectedStation;
                        if (selected != null && selected.isSameStation(station)) {
                            RADYOMain.instance.showNowPlaying(null);
                            return;
                        }
                    }
                    manager.setSelectedStation(station, true);
                    // A recording's Recording object is taken from the station extras and set as
                    // the playlist's current entry, which getNextStation and getPreviousStation
                    // rely on.
                    if (station.isRecording()) {
                        manager.currentRecording = (Recording) station.getExtra("recording");
                        RecordingPlaylist.getInstance().current = manager.currentRecording;
                    }
                }
                // Stations flagged needsInfoUpdate are refreshed first with a DynamicInfoCallback;
                // the loader is kept in stationLoader so stopPlayback can cancel it.
                if (station.needsInfoUpdate) {
                    RADYOMain.instance.showNowPlaying(null);
                    RADYOMain.instance.setStatusText(AppInfo.getText("UpdatingStationInfo"));
                    (manager.stationLoader = new StationInfoUpdater(station)).start(new DynamicInfoCallback(manager));
                } else if (station.type == normalType && station.watchType > 0) {
                    if (showNowPlaying) {
                        RADYOMain.instance.showNowPlaying(null);
                    }
                    RADYOMain.instance.setStatusText(AppInfo.getText("UpdatingStationInfo"));
                    (manager.stationLoader = new StationInfoUpdater(station)).start(new StationInfoCallback(manager));
                } else {
                    RADYOMain main = RADYOMain.instance;
                    RADYOPlayerService service = main.playerService;
                    // With the service bound, the parked request is cleared, the start time
                    // stamped, an analytics event logged and the station handed to the service.
                    if (service != null) {
                        manager.pendingStation = null;
                        manager.pendingStartRecord = false;
                        manager.playStartTime = (int) DeviceUtils.currentTimeSeconds();
                        HashMap<String, String> args = new HashMap<>();
                        Station.StationType type = station.type;
                        if (type == Station.StationType.STATION_TYPE_CUSTOM) {
                            args.put("station_type", "custom");
                        } else if (type == normalType) {
                            args.put("station_type", "normal");
                        }
                        args.put("station_title", station.name);
                        args.put("station_id", station.getIdentifier());
                        RadyoTrek.logEventWithParams("play_internal", args);
                        service.changeStation(station);
                        // During a scan the now-playing screen opens only before the first scanned
                        // station has been counted.
                        if (showNowPlaying && (!getInstance().scanMode || manager.scanCount <= 0)) {
                            RADYOMain.instance.showNowPlaying(null);
                        }
                    } else {
                        // Without a service the request is parked in the pending fields so it can
                        // be replayed once the service connection is reported.
                        manager.pendingStation = station;
                        manager.pendingReplace = replace;
                        manager.pendingStartRecord = showNowPlaying;
                        // serviceBound is set right after bindService, so further requests while
                        // binding only overwrite the parked station.
                        if (!main.serviceBound) {
                            main.acquireLocks();
                            main.bindService(new Intent(main.getApplicationContext(), RADYOPlayerService.class),
                                    main.serviceConnection, Context.BIND_AUTO_CREATE);
                            main.serviceBound = true;
                        }
                        manager.updateWidgets();
                    }
                }
            }
        }
    }

    /**
     * Returns true for a region code that has never been played or was last played at least 3600 s
     * ago; null and the "fa", "x1" and "x2" sections return false.
     */
    public static boolean shouldRefreshRegion(RadioStationManager manager, String region) {
        boolean result = false;
        if (region != null && !region.equals("fa") && !region.equals("x1") && !region.equals("x2")) {
            if (manager.lastPlayedTimes.containsKey(region)) {
                double lastTime = manager.lastPlayedTimes.get(region).doubleValue();
                // With a last play at 1000, now 4599 gives 3599 and returns false, while now 4600
                // gives 3600 and returns true.
                if (!(DeviceUtils.currentTimeSeconds() - lastTime >= 3600.0)) {
                    DeviceUtils.currentTimeSeconds();
                    manager.lastPlayedTimes.get(region).doubleValue();
                    DeviceUtils.currentTimeSeconds();
                    manager.lastPlayedTimes.get(region).doubleValue();
                    return result;
                }
                DeviceUtils.currentTimeSeconds();
                manager.lastPlayedTimes.get(region).doubleValue();
            }
            result = true;
        }
        return result;
    }

    /**
     * Copies the whole file with FileChannel.transferTo from offset 0 for the input's size;
     * FileOutputStream creates or truncates the target first.
     */
    public static void copyFile(File originalFile, File copyFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(originalFile);
        FileOutputStream outputStream = new FileOutputStream(copyFile);
        FileChannel inputChannel = inputStream.getChannel();
        FileChannel outputChannel = outputStream.getChannel();
        try {
            inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
        } catch (Throwable th) {
            // On any failure both channels and both streams are closed before the throwable is
            // rethrown to the caller.
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
            inputStream.close();
            outputStream.close();
            throw th;
        }
        inputChannel.close();
        if (outputChannel != null) {
            outputChannel.close();
        }
        inputStream.close();
        outputStream.close();
    }

    /**
     * Builds a Recording for the selected station, picks a file name free in both rec and rectmp,
     * and passes its rectmp path to the native fillRadioRecordData; with no selected station or an
     * empty name it does nothing.
     */
    public static void requestPrefillForFreshRadioRecord(String extension) {
        RadioStationManager manager = getInstance();
        Station currentStation = manager.selectedStation;
        String stationName;
        Recording prefillRecord;
        if (currentStation != null && (stationName = currentStation.name) != null && stationName.length() >= 1) {
            prefillRecord = new Recording();
            prefillRecord.date = DeviceUtils.currentTimeSeconds();
            prefillRecord.channelIdentifier = currentStation.getIdentifier();
            String title = currentStation.name;
            prefillRecord.title = title;
            String fileName;
            if (title == null) {
                fileName = null;
            } else {
                String normalized;
                // Strips accents through NFD and removal of combining marks, lowercases, turns
                // hyphens and spaces into underscores and repeats until no double underscore
                // remains; "Café Jazz - FM" becomes "cafe_jazz___fm", then "cafe_jazz__fm", then
                // "cafe_jazz_fm".
                for (normalized = Normalizer.normalize(title, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.ENGLISH)
                        .replace("-", "_").replace(" ", "_"); normalized != null && normalized.contains("__");
                        normalized = normalized.replace("__", "_")) {
                }
                // keep only characters that are safe in file names
                StringBuilder builder = new StringBuilder();
                if (normalized != null && normalized.length() > 0) {
                    for (int i = 0; i < normalized.length(); i++) {
                        if ("abcdefghijklmnopqrstuvwxyz_0123456789".indexOf(normalized.charAt(i)) > -1) {
                            builder.append(normalized.charAt(i));
                        }
                    }
                }
                String cleanTitle = builder.toString();
                // A title with none of the allowed characters falls back to "noname".
                if (cleanTitle == null || cleanTitle.length() < 1) {
                    cleanTitle = "noname";
                }
                // The cleaned title is cut to its first 30 characters and prefixed with "RADYO-".
                String prefix = StringUtils.concatPair("RADYO-", cleanTitle.length() > 30 ? cleanTitle.substring(0, 30) : cleanTitle);
                AppConfig.getInstance();
                File recDir = AppHolder.instance.context.getDir("rec", Context.MODE_PRIVATE);
                File tmpDir = AppHolder.instance.context.getDir("rectmp", Context.MODE_PRIVATE);
                recDir.getAbsolutePath();
                fileName = null;
                // find a name that exists neither in the records nor in the temporary folder
                for (int i = 0; i < 9999; i++) {
                    // Candidates run "RADYO-cafe_jazz_fm.mp3", "RADYO-cafe_jazz_fm_1.mp3",
                    // "RADYO-cafe_jazz_fm_2.mp3" and so on, with the given extension; if all 9999
                    // exist, the last name tried is kept.
                    fileName = StringUtils.builderOf(prefix).append(i > 0 ? StringUtils.concatInt("_", i) : "")
                            .append(".").append(extension).toString();
                    File recFile = null;
                    File tmpFile;
                    try {
                        recFile = new File(recDir, fileName);
                        if (recFile.exists()) {
                            continue;
                        }
                        tmpFile = new File(tmpDir, fileName);
                        try {
                            if (tmpFile.exists()) {
                                continue;
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        // When checking the rec folder throws, the rec file stands in for tmpFile,
                        // so a non-null value ends the search with this name.
                        tmpFile = recFile;
                    }
                    if (tmpFile != null) {
                        break;
                    }
                }
            }
            prefillRecord.filename = fileName;
        } else {
            prefillRecord = null;
        }
        if (prefillRecord == null) {
            return;
        }
        AppConfig.getInstance();
        File tmpDir = AppHolder.instance.context.getDir("rectmp", Context.MODE_PRIVATE);
        // The recopt setting, default true, is passed to the native side as the optimize flag.
        boolean optimize = AppSettings.getInstance().getBoolean("recopt", true);
        manager.fillRadioRecordData(prefillRecord.date, prefillRecord.channelIdentifier, prefillRecord.title,
                new File(tmpDir, prefillRecord.filename).getAbsolutePath(), optimize);
    }

    /**
     * Receives status messages from the native streamer; messageId selects the branch: 1 carries a
     * new player state, 5 moves through recordings, 3 handles a connection problem when parameter1
     * is 1 or a recovery otherwise, and 4 only queries connectivity.
     */
    public static void streamerStatusMessageReceived(int messageId, int parameter1, int parameter2) {
        RadioStationManager manager = getInstance();
        Station nextStation = null;
        RADYOPlayerService.PlayerState stoppedState = RADYOPlayerService.PlayerState.STATE_STOPPED;
        DeviceUtils.isNetworkConnected();
        NetworkInfo[] networkInfoList = ((ConnectivityManager) AppHolder.getInstance().getContext()
                .getSystemService("connectivity")).getAllNetworkInfo();
        if (networkInfoList != null) {
            for (NetworkInfo info : networkInfoList) {
                StringUtils.builderOf("NET:: ").append(info.getTypeName()).append(", ").append(info.getSubtypeName())
                        .append(", ").append(info.getReason()).append(", ").append(info.getExtraInfo()).append(", ")
                        .append(info.getState()).append(", ").append(info.getDetailedState()).toString();
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    break;
                }
            }
        }
        try {
            InetAddress.getByName("google.com");
        } catch (Exception e) {
        }
        if (messageId == 1) {
            StringUtils.builderOf("StatusMessageReceived State -> ")
                    .append(RADYOPlayerService.PlayerState.fromOrdinal(parameter1)).toString();
        }
        // parameter1 is the ordinal of the new PlayerState; the values array is cached once and an
        // out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        if (messageId == 1) {
            if (RADYOPlayerService.PlayerState.valueCache == null) {
                RADYOPlayerService.PlayerState.valueCache = RADYOPlayerService.PlayerState.values();
            }
            RADYOPlayerService.PlayerState newState = RADYOPlayerService.PlayerState.valueCache[parameter1];
            // Status text is updated from the new state before RADYOPlayerService.state changes,
            // and listeners receive the new state after the shared field is updated.
            manager.updatePlayStateMessage(newState);
            RADYOPlayerService.PlayerState stoppingState = RADYOPlayerService.PlayerState.STATE_STOPPING;
            RADYOPlayerService.PlayerState previousState = RADYOPlayerService.state;
            RADYOPlayerService.state = newState;
            RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_LASTSTATE_CHANGED, newState);
            // Ping stops when entering stopped or stopping, except from stopping, so the
            // stopping-to-stopped step does not switch it off twice.
            if ((newState == stoppedState || newState == stoppingState) && previousState != stoppingState) {
                getInstance().setPingActive(false);
            }
            // The first PLAYING after startRecording clears recordingStarted, starts recording
            // when the selection is not itself a recording, and ends smart retry since playback
            // has resumed.
            if (newState != stoppedState && newState == RADYOPlayerService.PlayerState.STATE_PLAYING && manager.recordingStarted) {
                manager.recordingStarted = false;
                Station selected = manager.selectedStation;
                if (selected != null && !selected.isRecording()) {
                    manager.startRecording();
                }
                if (manager.smartRetryActive) {
                    manager.stopSmartRetry();
                }
            }
        } else if (messageId == 5) {
            Station selected = manager.selectedStation;
            if (selected != null && selected.isRecording()) {
                int uRecPlayback = AppSettings.getInstance().getInt("URecPlayback", -999999);
                if (uRecPlayback != 0 && uRecPlayback > -2) {
                    if (uRecPlayback == -1) {
                        nextStation = manager.getNextStation();
                    } else if (uRecPlayback == 1) {
                        nextStation = manager.getPreviousStation();
                    }
                    if (nextStation != null) {
                        // Passing replace true also ends scan mode.
                        manager.playStation(nextStation, true, false);
                    }
                }
            }
        } else if (messageId == 3) {
            // The affected station is the selection, else the current session's owner, else the
            // previous session's owner.
            Station station = manager.selectedStation;
            if (station == null) {
                station = RADYOPlayerService.currentSession.owner;
            }
            if (station == null) {
                ItemData previousSession = RADYOPlayerService.previousSession;
                if (previousSession != null) {
                    station = previousSession.owner;
                }
            }
            // When the loader already targets this station no second update starts; a loader for
            // another station is dropped and a fresh update allowed.
            if (parameter1 == 1) {
                StationInfoUpdater loader = manager.stationLoader;
                boolean shouldUpdate;
                if (loader != null) {
                    if (loader.station.isSameStation(station)) {
                        shouldUpdate = false;
                    } else {
                        manager.stationLoader = null;
                        shouldUpdate = true;
                    }
                } else {
                    shouldUpdate = true;
                }
                RADYOMain.instance.scheduleIdleStop();
                if (!DeviceUtils.isNetworkConnected()) {
                    // retryStartTime is restamped on every such message, so the retry window
                    // counts from the latest failure even while retry is already active.
                    manager.retryStartTime = DeviceUtils.currentTimeSeconds();
                    // Smart retry starts once per outage when enabled (default true): locks are
                    // acquired and the runnable posted at once.
                    if (AppSettings.getInstance().getBoolean("smartRetry", true) && !manager.smartRetryActive) {
                        RADYOMain.instance.acquireLocks();
                        manager.smartRetryActive = true;
                        manager.mainHandler.post(manager.smartRetryRunnable);
                    }
                } else if (shouldUpdate) {
                    DeviceUtils.isNetworkConnected();
                    // Once online, the station is invalidated; normal watched stations refetch
                    // their info with a RetryInfoCallback and other stations stop playback.
                    station.invalidate();
                    if (station.type == Station.StationType.STATION_TYPE_NORMAL && station.watchType > 0) {
                        RADYOMain.instance.setStatusText(AppInfo.getText("UpdatingStationInfo"));
                        (manager.stationLoader = new StationInfoUpdater(station)).start(new RetryInfoCallback(manager));
                    } else {
                        manager.stopPlayback();
                    }
                }
            } else {
                // Any other parameter1 closes the retry window and clears the pending-record flag.
                manager.stopSmartRetry();
                manager.retryStartTime = -1.0;
                manager.recordingStarted = false;
                RADYOMain.instance.scheduleIdleStop();
            }
        } else if (messageId == 4) {
            DeviceUtils.isNetworkConnected();
        }
    }

    /**
     * Moves a finished recording from its temporary path into the rec folder and, on success, adds
     * it to the playlist, the database and analytics.
     */
    public static void successfullyFinishedRecording(String stationId, String title, String path, int duration,
            double sizeInMegabytes, double startTime) {
        File file = new File(path);
        // The name is the text after the last slash, so "a/b/RADYO-x.mp3" is stored as
        // "RADYO-x.mp3" in rec.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        AppConfig.getInstance();
        File recDir = AppHolder.instance.context.getDir("rec", Context.MODE_PRIVATE);
        File target = new File(recDir, fileName);
        if (!recDir.exists() || !recDir.isDirectory()) {
            recDir.mkdir();
        }
        try {
            // The finished file is copied from the temporary folder into "rec" and the source
            // deleted only after a successful copy. On an IOException the temp file stays, and no
            // playlist entry is created.
            copyFile(file, target);
            file.getAbsolutePath();
            target.getAbsolutePath();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Recording recording = new Recording();
        recording.duration = duration;
        recording.channelIdentifier = stationId;
        recording.title = title;
        // Size is converted from megabytes to bytes; 2.5 MB becomes 2621440.
        recording.fileSize = sizeInMegabytes * 1024.0 * 1024.0;
        recording.filename = fileName;
        recording.date = startTime;
        RecordingPlaylist playlist = RecordingPlaylist.getInstance();
        String recordingFileName = recording.filename;
        if (recordingFileName != null && recordingFileName.length() >= 1) {
            try {
                // Inserted at index 0, so the newest recording is first; an exception after this
                // point is logged and the entry stays in the in-memory list.
                playlist.recordings.add(0, recording);
                StationRepository.getInstance().saveRecording(recording);
                RadyoTrek.EventParams params = new RadyoTrek.EventParams();
                params.params.put("title", recording.title);
                params.params.put("station_id", recording.channelIdentifier);
                params.params.put("duration", "" + recording.duration);
                RadyoTrek.logEventWithParams("finished_recording", params.build());
                RdyEventBus.getInstance().post(RdyEventBus.EventType.RadioRecordingChanged, null);
                TellEventManager.instance.sendEvent(TellEventManager.EventType.TELL_EVENT_TYPE_RECORD, recording.channelIdentifier, null, recording.duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The native recorder is asked only while the service is playing; otherwise the answer is
     * false.
     */
    public boolean isRecording() {
        if (!isServicePlaying()) {
            return false;
        }
        return nativeIsRecording();
    }

    public boolean isScanMode() {
        return scanMode;
    }

    public boolean isSmartRetryActive() {
        return smartRetryActive;
    }

    public String getCurrentSection() {
        return currentSection;
    }

    /** The "playing around" list (radyocenter/), made on first use on the calling (main) thread. */
    public NowPlayingManager helper;

    public NowPlayingManager getHelper() {
        if (helper == null) {
            helper = new NowPlayingManager();
        }
        return helper;
    }

    /** Whether the user wants playback to go on (false once the app is quit from the player). */
    public boolean desiredPlaying = true;

    public void setDesiredPlaying(boolean desired) {
        desiredPlaying = desired;
    }

    /** Loads the current section's station list again (favourites, custom, most listened or a country). */
    public void reloadStations() {
        String section = currentSection;
        if (section == null)
            return;
        if (section.equals("fa"))
            loadFavorites();
        else if (section.equals("x1"))
            loadCustomStations();
        else if (section.equals("x2"))
            loadMostListened();
        else
            loadRegion(section);
    }

    public void loadCustomStations() {
        // Switches section only when the repository result has a non-null "stations" entry;
        // otherwise the current list and section stay as they are.
        HashMap<String, Object> result = StationRepository.getInstance().getCustomStations(0, false);
        if (result.containsKey("stations")) {
            List<Station> stations = (ArrayList<Station>) result.get("stations");
            if (stations != null) {
                // currentSection is set before setStationList because that method decides from it
                // whether to sort.
                currentSection = "x1";
                genreFilter = (String) result.get("genres");
                setStationList(stations);
                stations.size();
                AppSettings.getInstance().putString("lastSectionType", "customstations", false);
            }
        }
    }

    public void loadFavorites() {
        HashMap<String, Object> favoritesDetails = StationRepository.getInstance().getFavouriteStations(0, false);
        if (favoritesDetails.containsKey("stations")) {
            ArrayList<Station> favoriteStations = (ArrayList<Station>) favoritesDetails.get("stations");
            if (favoriteStations != null) {
                // Setting "fa" first makes setStationList keep favourites in their stored order
                // instead of sorting them by name.
                currentSection = "fa";
                genreFilter = (String) favoritesDetails.get("genres");
                setStationList(favoriteStations);
                favoriteStations.size();
                AppSettings.getInstance().putString("lastSectionType", "favorites", false);
            }
        }
    }

    public void loadMostListened() {
        // Reads at most 50 of the most played stations.
        HashMap<String, Object> loadResult = StationRepository.getInstance().getMostPlayedStations(50);
        if (loadResult.containsKey("stations")) {
            List<Station> stations = (List<Station>) loadResult.get("stations");
            if (stations != null) {
                currentSection = "x2";
                genreFilter = (String) loadResult.get("genres");
                setStationList(stations);
                stations.size();
                AppSettings.getInstance().putString("lastSectionType", "mostlistened", false);
            }
        }
    }

    /**
     * Reads the region's stations from the kanal table with a favourite flag from a LEFT JOIN,
     * collects their genre ids, installs the list when it is not empty, then starts a background
     * thread: StationListLoader when nothing was found locally, StationCheckTask otherwise.
     */
    public void loadRegion(String region) {
        if (region == null) {
            return;
        }
        RadyoTrek.logEventWithParam("load_station_list", "region", region);
        // Set before the query, so even an empty region becomes the current section and
        // reloadStations will retry it.
        currentSection = region;
        StationRepository repo = StationRepository.getInstance();
        HashMap<String, String> genreIds = new HashMap<>();
        StringBuilder genreBuilder = new StringBuilder();
        ArrayList<Station> stations = new ArrayList<>();
        Cursor cursor = StationRepository.database.getReadableDatabase()
                .rawQuery("select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,case when f.station_id>0 then '1' else '0' end as favorited,diger,website,frekans,watch_type,img_type from kanal k LEFT JOIN normalstation_favorites f ON k.kanal_id=f.station_id where ulke=?",
                new String[]{region});
        if (cursor.moveToFirst()) {
            do {
                int channelId = cursor.getInt(0);
                String channelName = cursor.getString(1);
                String streamUrl = cursor.getString(2);
                String tags = cursor.getString(3);
                int typeCode = cursor.getInt(4);
                int subtypeCode = cursor.getInt(5);
                String image = cursor.getString(6);
                // The favourited column is the text '1' or '0', which getInt reads as a number.
                boolean isFavorite = cursor.getInt(7) > 0;
                String otherInfo = cursor.getString(8);
                String website = cursor.getString(9);
                String frequency = cursor.getString(10);
                int watchType = cursor.getInt(11);
                Station station = new Station(channelName, streamUrl);
                station.website = website;
                station.sourceType = Station.ImageType.fromCode(cursor.getInt(12));
                station.frequency = frequency;
                station.otherInfo = otherInfo;
                station.watchType = watchType;
                station.id = channelId;
                station.typeCode = typeCode;
                station.subtypeCode = subtypeCode;
                station.genres = tags;
                station.type = Station.StationType.STATION_TYPE_NORMAL;
                station.imageUrl = image;
                station.favorite = isFavorite;
                station.region = region;
                stations.add(station);
                station.getIdentifier();
                // Genre ids are the space-separated tokens of the genre column; each id is added
                // to the builder once, however many stations carry it.
                for (String genreId : tags.split(" ")) {
                    if (!genreIds.containsKey(genreId)) {
                        genreIds.put(genreId, "");
                        genreBuilder.append(",");
                        genreBuilder.append(genreId);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        HashMap<String, Object> result;
        // With no stations the result map has no "stations" key, which routes the code to the
        // StationListLoader thread below.
        if (stations.size() < 1) {
            result = new HashMap<>();
        } else {
            // Drops the leading comma, so ",3,12" becomes "3,12".
            String genreData = (genreBuilder.length() > 0 ? genreBuilder.deleteCharAt(0) : genreBuilder).toString();
            int regionListVersion = repo.getListVersion(region);
            result = new HashMap<>();
            result.put("stations", stations);
            result.put("genres", genreData);
            result.put("genresDic", genreIds);
            result.put("listVersion", regionListVersion);
        }
        List<Station> loadedStations;
        if (result.containsKey("stations")) {
            Object subject = result.get("stations");
            if (subject instanceof List) {
                loadedStations = (List<Station>) subject;
            } else {
                loadedStations = null;
            }
            if (loadedStations != null && loadedStations.size() > 0) {
                genreFilter = (String) result.get("genres");
                listVersion = (Integer) result.get("listVersion");
                setStationList(loadedStations);
                loadedStations.size();
                AppSettings.getInstance().putString("lastLoadedRegion", region, false);
                AppSettings.getInstance().putString("lastSectionType", "region", false);
                try {
                    // Failures while updating region statistics are ignored; the stats event is
                    // posted anyway.
                    StationRepository.getInstance().updateStationStats(region);
                } catch (Exception e) {
                }
                RdyEventBus.getInstance().post(RdyEventBus.EventType.REGION_STATS_CHANGED, null);
            }
        } else {
            loadedStations = null;
        }
        if (loadedStations == null) {
            new Thread(new StationListLoader(this, region)).start();
        } else {
            Thread refreshThread = new Thread(new StationCheckTask(this, region));
            try {
                refreshThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any pending metadata report with one 3 s from now; in scan mode nothing is
     * scheduled.
     */
    public void scheduleMetaRefresh() {
        cancelMetaRefresh();
        try {
            if (!scanMode) {
                refreshHandler.postDelayed(refreshRunnable, 3000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks one region as preferred in both the cache and the liste_surumu table; a code already
     * cached is left alone.
     */
    public void addPreferredRegion(String regionCode) {
        if (regionCache == null) {
            regionCache = new HashMap<>();
        }
        if (!regionCache.containsKey(regionCode)) {
            Country region = AppInfo.getInstance().getRegion(regionCode);
            region.preferred = 1;
            regionCache.put(regionCode, region);
            StationRepository.getInstance();
            if (regionCode != null && regionCode.length() >= 1) {
                Cursor cursor = StationRepository.database.database.rawQuery("UPDATE liste_surumu SET preferred=1 WHERE ulke=?",
                        new String[]{regionCode});
                // rawQuery compiles the UPDATE lazily, and moving the cursor is what steps and so
                // executes it.
                cursor.moveToFirst();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Adds the regions not yet cached and marks them preferred in a single UPDATE with an IN list
     * such as 'a','b'; when none are new, no statement runs.
     */
    public void addPreferredRegions(HashSet<Country> regions) {
        if (regionCache == null) {
            regionCache = new HashMap<>();
        }
        StringBuilder builder = new StringBuilder();
        for (Country region : regions) {
            if (!regionCache.containsKey(region.code)) {
                regionCache.put(region.code, region);
                builder.append("'");
                builder.append(region.code);
                builder.append("',");
            }
        }
        // Drops the trailing comma left by the loop.
        StringBuilder trimmed = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1) : builder;
        StationRepository.getInstance();
        String regionString = trimmed.toString();
        if (regionString != null && regionString.length() >= 1) {
            String sql = StringUtils.concatTriple("UPDATE liste_surumu SET preferred=1 WHERE ulke IN(", regionString, ")");
            Cursor cursor = StationRepository.database.database.rawQuery(sql, null);
            cursor.moveToFirst();
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * With fewer than two visible stations it draws a random normal station from the whole kanal
     * table; otherwise it makes up to five random picks from the visible list, skipping the
     * current station.
     */
    public void playRandomStation(boolean showNowPlaying) {
        Station currentStation = getInstance().selectedStation;
        List<Station> visibleStations = filteredStations;
        if (visibleStations == null) {
            visibleStations = stationList;
        }
        int stationCount;
        if (visibleStations == null) {
            stationCount = 0;
        } else {
            stationCount = visibleStations.size();
        }
        Station randomStation = null;
        if (stationCount < 2) {
            StationRepository.getInstance();
            Station.StationType normalType = Station.StationType.STATION_TYPE_NORMAL;
            // Column indexes follow this select list: 7 is ulke, 8 watch_type, 9 the literal type
            // code (not read), 10 favorited, 11 the NULL read into guid, 12 diger, 13 website, 14
            // frekans and 15 img_type.
            String sql = StringUtils.appendInt(StringUtils.builderOf("select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,ulke,watch_type,'"), normalType.code,
                    "',case when f.station_id>0 then '1' else '0' end as favorited,NULL,diger,website,frekans,img_type from kanal k LEFT JOIN normalstation_favorites f ON k.kanal_id=f.station_id ORDER BY RANDOM() LIMIT 0,1");
            Cursor cursor = StationRepository.database.getReadableDatabase().rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                int channelId = cursor.getInt(0);
                String channelName = cursor.getString(1);
                String streamUrl = cursor.getString(2);
                String tags = cursor.getString(3);
                int typeCode = cursor.getInt(4);
                int subtypeCode = cursor.getInt(5);
                String image = cursor.getString(6);
                String region = cursor.getString(7);
                int watchType = cursor.getInt(8);
                randomStation = new Station(channelName, streamUrl);
                randomStation.website = null;
                randomStation.frequency = null;
                randomStation.otherInfo = null;
                randomStation.id = channelId;
                randomStation.typeCode = typeCode;
                randomStation.subtypeCode = subtypeCode;
                randomStation.watchType = watchType;
                randomStation.genres = tags;
                randomStation.region = region;
                randomStation.type = normalType;
                randomStation.imageUrl = image;
                randomStation.favorite = cursor.getInt(10) == 1;
                randomStation.guid = cursor.getString(11);
                randomStation.otherInfo = cursor.getString(12);
                randomStation.website = cursor.getString(13);
                randomStation.frequency = cursor.getString(14);
                randomStation.sourceType = Station.ImageType.fromCode(cursor.getInt(15));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (randomStation != null) {
                // Drawing the current station again ends the call without playing anything.
                if (currentStation != null && randomStation.getIdentifier() == currentStation.getIdentifier()) {
                    return;
                }
                getInstance().playStation(randomStation, false, showNowPlaying);
            }
            return;
        }
        // Five attempts bound the loop; with two stations and the current one among them, each try
        // misses with chance 1/2, so all five miss with chance 1/32 and nothing plays.
        for (int attempt = 0; attempt < 5; attempt++) {
            int randomIndex = new Random().nextInt(stationCount);
            RadioStationManager manager = getInstance();
            List<Station> stations = manager.filteredStations;
            if (stations == null) {
                stations = manager.stationList;
            }
            Station candidate;
            if (randomIndex <= stations.size() - 1 && randomIndex >= 0) {
                candidate = stations.get(randomIndex);
            } else {
                candidate = null;
            }
            if (candidate != null && (currentStation == null || candidate.getIdentifier() != currentStation.getIdentifier())) {
                // This path passes true for showNowPlaying.
                getInstance().playStation(candidate, false, true);
                return;
            }
        }
    }

    public void playStation(final Station station, final boolean replace, boolean showNowPlaying) {
        // The now-playing screen is suppressed while the media browser service reports active or
        // the manager is busy.
        boolean show = RadyoMediaBrowserService.isActive(AppHolder.instance.context) || busy ? false : showNowPlaying;
        try {
            final boolean finalShow = show;
            // Posting to the main looper lets timer and worker threads, such as the scan task,
            // call this while playStationInternal still runs on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        RadioStationManager.playStationInternal(RadioStationManager.this, station, replace, finalShow);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Forgets the loaded station list and genres (the language changed: they are loaded again). */
    public void clearStations() {
        stationList = null;
        filteredStations = null;
        genreList = null;
        genreFilter = null;
    }

    /** The idle timeout: without playback, the selection and scan state are dropped. */
    public void resetSession() {
        // Nothing is reset while the service is playing.
        if (isServicePlaying())
            return;
        if (scanMode)
            setScanMode(false);
        stopSmartRetry();
        pendingStation = null;
    }

    /** The first station of the visible list, or null. */
    public Station getFirstStation() {
        List<Station> stations = getVisibleStations();
        return stations != null && stations.size() > 0 ? stations.get(0) : null;
    }

    /** Notes that the current section's list was just played from. */
    public void updateLastPlayed(boolean played) {
        // Only a true flag with a current section records the play time.
        if (played && currentSection != null)
            markPlayed(this, currentSection);
    }

    /** Drops the media art found for the previous song. */
    public void resetMediaArt() {
        RADYOMain.instance.mediaArtLoader.results = null;
    }

    /** Looks up media art for "artist song": a cached answer is used at once, else it is searched for. */
    public void fetchMediaArt(String term, boolean saveResult, HashMap extras) {
        // A cached answer is delivered synchronously on the caller's thread; a miss starts an
        // iTunes search on a new thread.
        String cached = MetadataStore.getInstance().get(term);
        if (cached != null) {
            RADYOMain.instance.mediaArtLoader.onSearchResult(term, cached);
            return;
        }
        new Thread(new ITunesSearchTask(RADYOMain.instance.mediaArtLoader, term, saveResult, extras)).start();
    }

    public SharedState getSharedState() {
        if (sharedState == null) {
            sharedState = new SharedState();
        }
        return sharedState;
    }

    /**
     * Returns false when nothing plays or a recording is playing, true when recording already
     * runs, and otherwise the native start result after posting the started event and a RECORD
     * tell with duration 0.
     */
    public boolean startRecording() {
        if (!isServicePlaying()) {
            return false;
        }
        Station station = selectedStation;
        if (station != null && station.type == Station.StationType.STATION_TYPE_RECORDING) {
            return false;
        }
        if (isRecording()) {
            return true;
        }
        AppConfig.getInstance();
        boolean started = nativeStartRecording();
        recordingStarted = true;
        RdyEventBus.getInstance().post(RdyEventBus.EventType.STARTED_RECORDING, null);
        TellEventManager.instance.sendEvent(TellEventManager.EventType.TELL_EVENT_TYPE_RECORD, selectedStation.getIdentifier(), null, 0);
        return started;
    }

    /**
     * Sets the status text for a player state, naming the selection or else the owner of the
     * current or previous session; with no station found, station.name throws and the catch clears
     * the text.
     */
    public void updatePlayStateMessage(RADYOPlayerService.PlayerState state) {
        Station station = selectedStation;
        if (station == null) {
            ItemData currentSession = RADYOPlayerService.currentSession;
            if (currentSession != null) {
                station = currentSession.owner;
            } else {
                station = null;
            }
        }
        if (station == null) {
            ItemData previousSession = RADYOPlayerService.previousSession;
            if (previousSession != null) {
                station = previousSession.owner;
            }
        }
        try {
            if (state != RADYOPlayerService.PlayerState.STATE_STOPPING && state != RADYOPlayerService.PlayerState.STATE_STOPPED) {
                if (state == RADYOPlayerService.PlayerState.STATE_CONNECTING) {
                    RADYOMain.instance.setStatusText(MessageFormat.format(AppInfo.getText("ConnectingTo"), station.name));
                } else if (state == RADYOPlayerService.PlayerState.STATE_INITIALIZING) {
                    RADYOMain.instance.setStatusText(MessageFormat.format(AppInfo.getText("ProcessingStation"), station.name));
                } else if (state == RADYOPlayerService.PlayerState.STATE_PLAYING) {
                    Station currentStation = getInstance().selectedStation;
                    if (currentStation != null && currentStation.isRecording()) {
                        Recording recording = (Recording) currentStation.getExtra("recording");
                        RADYOMain.instance.setStatusText(MessageFormat.format(AppInfo.getText("PlayingStationRecord"),
                                recording.title, recording.getDurationText()));
                    } else {
                        RADYOMain.instance.setStatusText(MessageFormat.format(AppInfo.getText("PlayingStation"), station.name));
                        // An alarm attached to the station applies its record and mute options and
                        // cancels the alarm timeout on the first PLAYING; clearing station.player
                        // keeps them from running again.
                        if (station.hasPlayer()) {
                            AlarmScheduler alarm = station.player;
                            if (alarm != null) {
                                if (alarm.recordOnStart) {
                                    getInstance().startRecording();
                                }
                                if (alarm.muteOnStart) {
                                    RADYOPlayerService service = RADYOMain.instance.playerService;
                                    if (service != null) {
                                        service.muteVolume();
                                    }
                                }
                                AlarmTimer alarmTimer = AlarmTimer.getInstance();
                                alarmTimer.handler.removeCallbacks(alarmTimer.timeoutRunnable);
                            }
                            station.player = null;
                        }
                    }
                } else if (state == RADYOPlayerService.PlayerState.STATE_REDIRECTING) {
                    RADYOMain.instance.setStatusText(AppInfo.getText("Redirecting"));
                } else if (state == RADYOPlayerService.PlayerState.STATE_BUFFERING) {
                    // An empty or missing AdvBuffering setting is described as "0".
                    String bufferSetting = AppSettings.getInstance().getString("AdvBuffering", null);
                    String bufferText = BufferDurations.describe(bufferSetting == null || bufferSetting.length() < 1 ? "0" : bufferSetting);
                    RADYOMain.instance.setStatusText(MessageFormat.format(AppInfo.getText("ConnectedTo") + " (" + bufferText + ")", station.name));
                }
            } else {
                RADYOMain.instance.setStatusText(MessageFormat.format(AppInfo.getText("StoppedPlaying"), station.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
            RADYOMain.instance.setStatusText("");
        }
    }

    /**
     * Clears the favourite flag, removes the row in the table matching the station type and closes
     * the gap in the order when the station had a positive order; recordings and null are ignored.
     */
    public void removeFavorite(Station station) {
        if (station != null && station.type != Station.StationType.STATION_TYPE_RECORDING) {
            station.favorite = false;
            StationRepository repo = StationRepository.getInstance();
            Station.StationType customType = Station.StationType.STATION_TYPE_CUSTOM;
            Station.StationType type = station.type;
            if (type == customType) {
                if (type == Station.StationType.STATION_TYPE_SHOUTCAST || type == customType) {
                    Cursor cursor = StationRepository.database.database.rawQuery("update custom_stations SET favourite=0, favourite_order_id=-1 where identifier=?",
                            new String[]{"" + station.getIdentifier()});
                    cursor.moveToFirst();
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    int order = station.favoriteOrder;
                    if (order > 0) {
                        repo.shiftFavouriteOrders(order);
                    }
                }
            } else {
                Cursor cursor = StationRepository.database.database.rawQuery("delete from normalstation_favorites where station_id=?",
                        new String[]{"" + station.getIdentifier()});
                cursor.moveToFirst();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                int order = station.favoriteOrder;
                if (order > 0) {
                    repo.shiftFavouriteOrders(order);
                }
            }
            if (station.type == Station.StationType.STATION_TYPE_NORMAL) {
                RadyoTrek.EventParams params = new RadyoTrek.EventParams();
                params.params.put("action", "removed");
                params.params.put("station_title", station.name);
                params.params.put("station_id", station.getIdentifier());
                RadyoTrek.logEventWithParams("favorite_station_action", params.build());
            }
            Station selected = selectedStation;
            // The selection may be another object for the same station, so its flag is copied to
            // keep both in step.
            if (selected != null && selected.isSameStation(station)) {
                selectedStation.favorite = station.favorite;
            }
            RdyEventBus.getInstance().post(RdyEventBus.EventType.FAVORITES_CHANGED, station);
        }
    }

    public final void setStationList(List<Station> stations) {
        // A new list drops the genre filter result, so the full list shows until filterByGenre
        // runs again.
        filteredStations = null;
        stationList = stations;
        String section = currentSection;
        if (section == null || !section.contentEquals("fa")) {
            List<Station> list = stationList;
            if (list != null) {
                try {
                    // Sorts in place with a collator at strength 1 (secondary), which ignores case
                    // but keeps accents: "radio" and "Radio" compare equal while "cafe" and "café"
                    // differ. A sorting exception is swallowed and the list kept in whatever order
                    // it has.
                    Collections.sort(list, new Comparator<Station>() {
                        @Override
                        public int compare(Station s1, Station s2) {
                            int result = 1;
                            if (s2 != null && s1.name != null && s2.name != null) {
                                Collator collator = Collator.getInstance(Locale.getDefault());
                                collator.setStrength(1);
                                result = collator.compare(s1.name, s2.name);
                            }
                            return result;
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
        // Genres are rebuilt from genreFilter after every list change.
        rebuildGenres();
    }

    /**
     * Seeks a playing recording to a fraction of its duration and returns true; in other cases it
     * returns false.
     */
    public boolean seekToFraction(double fraction) {
        Station station = getInstance().selectedStation;
        if (station != null && station.isRecording()) {
            double duration = ((Recording) station.getExtra("recording")).duration;
            RADYOPlayerService service = RADYOMain.instance.playerService;
            if (service != null) {
                // Rounds to the nearest second; a 600-second recording at fraction 0.25 gives
                // floor(150.5) = 150.
                int position = (int) Math.floor(duration * fraction + 0.5);
                // elapsedTime is set before and after the seek, so progress reads correctly while
                // the seek runs and from the moment it returns.
                RADYOPlayerService.currentSession.elapsedTime = DeviceUtils.currentTimeSeconds() - (double) position;
                service.seekToDuration(position, fraction, (int) duration);
                RADYOPlayerService.currentSession.elapsedTime = DeviceUtils.currentTimeSeconds() - (double) position;
                return true;
            }
        }
        return false;
    }

    /**
     * No-op when the mode is unchanged; switching off cancels the timer, posts the deactivation
     * and logs the duration rounded up, so a start at 100 and an end at 163.2 logs 64.
     */
    public void setScanMode(boolean mode) {
        if (mode != scanMode) {
            scanMode = mode;
            if (!mode) {
                scanCount = 0;
                if (scanTimer != null) {
                    // scanTask and scanTimer are set together in startScanMode, so a live timer
                    // comes with a task to cancel.
                    scanTask.cancel();
                    scanTimer.cancel();
                    scanTimer.purge();
                    scanTimer = null;
                    RdyEventBus.getInstance().post(RdyEventBus.EventType.SCANMODE_DEACTIVATED, null);
                    RadyoTrek.logEventWithParam("deactivated_scan_mode", "duration", "" + (int) Math.ceil(DeviceUtils.currentTimeSeconds() - scanStartTime));
                }
            } else {
                scanCount = 0;
                startScanMode();
            }
        }
    }

    public void selectStation(Station station) {
        setSelectedStation(station, true);
    }

    /**
     * Compares by reference; the change event is posted only when notify is true.
     */
    public void setSelectedStation(Station station, boolean notify) {
        if (selectedStation != station) {
            selectedStation = station;
            if (notify) {
                RdyEventBus.getInstance().post(RdyEventBus.EventType.SELECTED_STATION_CHANGED, null);
            }
        }
    }

    /**
     * Repeated calls with the same value do nothing; otherwise the pending ping is removed and,
     * when turning on, the first ping is scheduled 500 s later.
     */
    public void setPingActive(boolean active) {
        if (pingActive == active) {
            return;
        }
        pingActive = active;
        Handler handler = pingHandler;
        if (handler != null) {
            Runnable runnable = pingRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        if (pingActive) {
            pingHandler.postDelayed(pingRunnable, 500000L);
        }
    }

    /**
     * Starts once until cancelRefreshTimer clears the timer; the task runs at once and then every
     * 180000 ms (3 minutes), each time checking the section current at that moment on a new
     * thread.
     */
    public void startRefreshTimer() {
        if (refreshTimer != null) {
            return;
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Thread refreshThread = new Thread(new StationCheckTask(RadioStationManager.this, currentSection));
                try {
                    refreshThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        (refreshTimer = new Timer()).scheduleAtFixedRate(refreshTask, 0L, 180000L);
    }

    /**
     * Detaches the info loader by cancelling its request and clearing its callback and station,
     * then cancels the metadata report and, with a bound service, stops the ping and clears the
     * playing station.
     */
    public void stopPlayback() {
        StationInfoUpdater loader = stationLoader;
        if (loader != null) {
            try {
                HttpRequest request = loader.request;
                if (request != null) {
                    request.cancel();
                    loader.request = null;
                }
                loader.callback = null;
                loader.station = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            stationLoader = null;
        }
        cancelMetaRefresh();
        RADYOPlayerService service = RADYOMain.instance.playerService;
        if (service != null) {
            getInstance().setPingActive(false);
            service.changeStation(null);
        }
    }

    /**
     * Posts the activation, stamps the start and replaces any running timer; each tick plays a
     * random station unless the current one has played for less than half the scan duration.
     */
    public final void startScanMode() {
        RdyEventBus.getInstance().post(RdyEventBus.EventType.SCANMODE_ACTIVATED, null);
        scanStartTime = DeviceUtils.currentTimeSeconds();
        if (scanTimer != null) {
            scanTask.cancel();
            scanTimer.cancel();
            scanTimer.purge();
            scanTimer = null;
        }
        scanTimer = new Timer();
        scanTask = new TimerTask() {
            @Override
            public void run() {
                if (isServicePlaying()) {
                    double now = DeviceUtils.currentTimeSeconds();
                    // give the current station at least half a scan interval
                    if (now - lastPlayRequestTime < getScanDuration() / 2) {
                        return;
                    }
                }
                // Ends the scan after nine stations have been counted when isFreeUser returns
                // false; for free users the scan keeps going.
                if (scanCount > 8 && !RADYOMain.instance.isFreeUser()) {
                    setScanMode(false);
                    return;
                }
                playRandomStation(true);
                scanCount++;
            }
        };
        getScanDuration();
        RADYOMain.instance.showNowPlaying(null);
        // Scheduling is posted to the main handler, so it happens after the now-playing screen is
        // shown; the period is the scan duration plus 2 seconds, 10000 ms for the default 8, with
        // the first tick at once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Timer timer = scanTimer;
                if (timer != null) {
                    TimerTask task = scanTask;
                    if (task != null) {
                        timer.scheduleAtFixedRate(task, 0L, (getScanDuration() + 2) * 1000);
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless isRecording is true; clears the pending-record flag before stopping the
     * native recorder.
     */
    public void stopRecording() {
        if (!isRecording()) {
            return;
        }
        recordingStarted = false;
        nativeStopRecording();
        RdyEventBus.getInstance().post(RdyEventBus.EventType.STOPPED_RECORDING, null);
    }

    /**
     * Closes the retry window, cancels the repeating runnable, stops the idle service when nothing
     * plays, and releases the chime player.
     */
    public void stopSmartRetry() {
        if (!smartRetryActive) {
            return;
        }
        retryStartTime = -1.0;
        smartRetryActive = false;
        mainHandler.removeCallbacks(smartRetryRunnable);
        RADYOPlayerService service = RADYOMain.instance.playerService;
        if (service != null && !isServicePlaying()) {
            service.stopPlayback();
            RADYOMain.instance.scheduleIdleStop();
        }
        try {
            if (smartRetryPlayer != null) {
                smartRetryPlayer.stop();
                smartRetryPlayer.release();
                smartRetryPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block clears both fields, so startRefreshTimer can build a new timer even after
     * a cancel that threw.
     */
    public void cancelRefreshTimer() {
        try {
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            refreshTask = null;
            refreshTimer = null;
        }
    }

    /**
     * Sends an APPWIDGET_UPDATE broadcast to each of the five widget providers that has widgets
     * placed, with their ids as the appWidgetIds extra.
     */
    public void updateWidgets() {
        int[] widgetIds = AppWidgetManager.getInstance(RADYOMain.instance)
                .getAppWidgetIds(new ComponentName(RADYOMain.instance, RWidgetProvider.class));
        if (widgetIds.length > 0) {
            Intent intent = new Intent(RADYOMain.instance, RWidgetProvider.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra("appWidgetIds", widgetIds);
            RADYOMain.instance.sendBroadcast(intent);
        }
        int[] widgetIds2 = AppWidgetManager.getInstance(RADYOMain.instance)
                .getAppWidgetIds(new ComponentName(RADYOMain.instance, RWidgetProviderSmallest.class));
        if (widgetIds2.length > 0) {
            Intent intent = new Intent(RADYOMain.instance, RWidgetProviderSmallest.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra("appWidgetIds", widgetIds2);
            RADYOMain.instance.sendBroadcast(intent);
        }
        int[] widgetIds3 = AppWidgetManager.getInstance(RADYOMain.instance)
                .getAppWidgetIds(new ComponentName(RADYOMain.instance, RWidgetProviderThin.class));
        if (widgetIds3.length > 0) {
            Intent intent = new Intent(RADYOMain.instance, RWidgetProviderThin.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra("appWidgetIds", widgetIds3);
            RADYOMain.instance.sendBroadcast(intent);
        }
        int[] widgetIds4 = AppWidgetManager.getInstance(RADYOMain.instance)
                .getAppWidgetIds(new ComponentName(RADYOMain.instance, RWidgetProviderTower.class));
        if (widgetIds4.length > 0) {
            Intent intent = new Intent(RADYOMain.instance, RWidgetProviderTower.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra("appWidgetIds", widgetIds4);
            RADYOMain.instance.sendBroadcast(intent);
        }
        int[] widgetIds5 = AppWidgetManager.getInstance(RADYOMain.instance)
                .getAppWidgetIds(new ComponentName(RADYOMain.instance, RWidgetProviderRec.class));
        if (widgetIds5.length > 0) {
            Intent intent = new Intent(RADYOMain.instance, RWidgetProviderRec.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra("appWidgetIds", widgetIds5);
            RADYOMain.instance.sendBroadcast(intent);
        }
    }

    /**
     * Sets the favourite flag and stores it with an order one above the current maximum; custom
     * stations are updated by identifier, others inserted by numeric id.
     */
    public void addFavorite(Station station) {
        Station.StationType recordingType = Station.StationType.STATION_TYPE_RECORDING;
        if (station != null && station.type != recordingType) {
            station.favorite = true;
            StationRepository repo = StationRepository.getInstance();
            Station.StationType customType = Station.StationType.STATION_TYPE_CUSTOM;
            Station.StationType type = station.type;
            if (type == customType) {
                if (type == Station.StationType.STATION_TYPE_SHOUTCAST || type == customType) {
                    // With a maximum order of 4, the new favourite gets order 5.
                    int order = repo.getMaxOrderId() + 1;
                    Cursor cursor = StationRepository.database.database.rawQuery("update custom_stations SET favourite=1, favourite_order_id=? where identifier=?",
                            new String[]{"" + order, station.getIdentifier()});
                    cursor.moveToFirst();
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } else if (type != recordingType) {
                int order = repo.getMaxOrderId() + 1;
                // INSERT OR IGNORE leaves an existing favourite row and its order untouched.
                Cursor cursor = StationRepository.database.database.rawQuery("Insert or IGNORE INTO normalstation_favorites (station_id,order_id) VALUES(?,?)",
                        new String[]{StringUtils.appendInt(new StringBuilder(), station.id, ""), "" + order});
                cursor.moveToFirst();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (station.type == Station.StationType.STATION_TYPE_NORMAL) {
                RadyoTrek.EventParams params = new RadyoTrek.EventParams();
                params.params.put("action", "added");
                params.params.put("station_title", station.name);
                params.params.put("station_id", station.getIdentifier());
                RadyoTrek.logEventWithParams("favorite_station_action", params.build());
            }
            Station selected = selectedStation;
            if (selected != null && selected.isSameStation(station)) {
                selectedStation.favorite = station.favorite;
            }
            RdyEventBus.getInstance().post(RdyEventBus.EventType.FAVORITES_CHANGED, station);
        }
    }

    /**
     * Returns how many more regions can be preferred, with 9999 standing for no limit: for codes
     * starting "us", for free users and for regions already preferred.
     */
    public int getAvailableSlots(String region) {
        if (region.charAt(0) == 'u' && region.charAt(1) == 's' || RADYOMain.instance.isFreeUser()) {
            return 9999;
        }
        HashMap<String, Country> regions = getRegions(false);
        if (regions.containsKey(region)) {
            return 9999;
        }
        int size = regions.size();
        int maxRegions = RADYOMain.instance.regionMinimum;
        // With a regionMinimum of 3 and one preferred region, 2 slots remain; at or above the
        // minimum, 0.
        if (size < maxRegions) {
            return maxRegions - regions.size();
        }
        return 0;
    }

    /**
     * Exceptions while removing the callback are logged, not rethrown.
     */
    public final void cancelMetaRefresh() {
        try {
            if (refreshHandler != null && refreshRunnable != null) {
                refreshHandler.removeCallbacks(refreshRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the ids in genreFilter into GenreItems named from the genre_<language> column, for
     * example genre_en, skips ids missing from genreMap, sorts them and posts a change; an empty
     * map or filter leaves genreList as it was.
     */
    public void rebuildGenres() {
        HashMap<String, HashMap<String, String>> genres = genreMap;
        if (genres != null && genres.size() >= 1) {
            String filter = genreFilter;
            if (filter != null && filter.length() >= 1) {
                String column = StringUtils.builderOf("genre_").append(AppInfo.getInstance().languageCode).toString();
                String[] genreIds = genreFilter.split(",");
                ArrayList<GenreItem> availableGenres = new ArrayList<>();
                for (String genreId : genreIds) {
                    if (genreMap.containsKey(genreId)) {
                        String genreName = genreMap.get(genreId).get(column);
                        availableGenres.add(new GenreItem(genreName, Integer.parseInt(genreId)));
                    }
                }
                Collections.sort(availableGenres, new Comparator<GenreItem>() {
                    @Override
                    public int compare(GenreItem g1, GenreItem g2) {
                        return g1.compareWith(g2);
                    }
                });
                genreList = availableGenres;
                availableGenres.size();
                RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_CURRENT_GENRES_CHANGED, null);
            }
        }
    }

    /**
     * Ignores a genre id not in genreList; otherwise keeps the stations whose genres text contains
     * the id between spaces, so id 12 matches " 3 12 " while id 1 does not, and saves the id as
     * lastGenreFilter.
     */
    public void filterByGenre(int genreId) {
        boolean genreFound = false;
        ArrayList<GenreItem> availableGenres = genreList;
        if (availableGenres != null) {
            for (GenreItem genre : availableGenres) {
                if (genre.id == genreId) {
                    genreFound = true;
                    break;
                }
            }
        }
        if (!genreFound) {
            return;
        }
        ArrayList<Station> array = new ArrayList<>();
        for (Station station : stationList) {
            if (station.genres.contains(" " + genreId + " ")) {
                array.add(station);
            }
        }
        filteredStations = array;
        array.size();
        AppSettings.getInstance().putInt("lastGenreFilter", genreId, false);
    }

    public List<Station> getVisibleStations() {
        List<Station> result = filteredStations;
        return result == null ? stationList : result;
    }

    public int getPlayStartTime() {
        return playStartTime;
    }

    /**
     * Fraction played of the session's recording: 150 s into a 600-second recording gives 0.25;
     * other sessions give 0.
     */
    public float getPlaybackProgress() {
        Station station = RADYOPlayerService.currentSession.owner;
        if (station != null && station.isRecording()) {
            int elapsed = (int) Math.round(DeviceUtils.currentTimeSeconds() - RADYOPlayerService.currentSession.elapsedTime);
            Recording recording = (Recording) station.getExtra("recording");
            if (recording != null) {
                return (float) elapsed / recording.duration;
            }
        }
        return 0.0F;
    }

    /**
     * Needs both the saved identifier and a saved type of 0 or more; otherwise it returns null
     * without touching the repository.
     */
    public Station getLastStation() {
        AppSettings settings = AppSettings.getInstance();
        Station result = null;
        String id = settings.getString("lastStationIdentifier", null);
        if (id != null) {
            int type = AppSettings.getInstance().getInt("lastStationType", -1);
            if (type > -1) {
                result = StationRepository.getInstance().getStation(id, Station.StationType.fromCode(type));
            }
        }
        return result;
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
        eventType.name();
        int ordinal = eventType.ordinal();
        if (ordinal != 12) {
            if (ordinal != 20) {
                if (ordinal != 26) {
                    if (ordinal == 37 && !isServicePlaying() && AppSettings.getInstance().getBoolean("smartRetry", true)
                            && DeviceUtils.isNetworkConnected() && retryStartTime > 0.0) {
                        int duration = AppSettings.getInstance().getInt("SmartRetryDuration", smartRetryDelay);
                        if (duration < 1) {
                            duration = smartRetryDelay;
                        }
                        // With a 15-second window opened at 100, an event at 112 replays the
                        // station while one at 120 does not; either way the window is closed and
                        // retry stopped.
                        if (duration == Integer.MAX_VALUE || DeviceUtils.currentTimeSeconds() - retryStartTime <= duration) {
                            Station station = selectedStation;
                            if (station != null) {
                                playStation(station, true, !MiniPlayerView.isMiniPlayerEnabled());
                            }
                        }
                        retryStartTime = -1.0;
                        stopSmartRetry();
                    }
                } else {
                    Station station = pendingStation;
                    if (station != null) {
                        playStation(station, pendingReplace, pendingStartRecord);
                        // Only the flag is reset here; playStationInternal clears pendingStation
                        // once the service takes the station.
                        pendingStartRecord = false;
                    }
                }
            } else if (scanMode) {
                try {
                    if (scanTimer != null) {
                        scanTimer.cancel();
                        scanTimer.purge();
                        scanTimer = null;
                        // The old timer is cancelled here and startScanMode replaces both timer
                        // and task.
                        startScanMode();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            updateWidgets();
        }
    }

    /**
     * Loads the section holding the saved station: favourites when it is a favourite and that
     * section has more than one item, custom stations likewise, otherwise its region; the station
     * is returned without being selected.
     */
    public Station restoreLastStation() {
        Station lastStation = getLastStation();
        if (lastStation != null) {
            if (lastStation.favorite) {
                ArrayList favoritesSectionItems = RADYOMain.instance.getSectionItems("Favorites");
                if ((favoritesSectionItems == null ? 0 : favoritesSectionItems.size()) > 1) {
                    loadFavorites();
                    return lastStation;
                }
            }
            if (lastStation.type == Station.StationType.STATION_TYPE_CUSTOM) {
                getInstance();
                ArrayList customStationItems = RADYOMain.instance.getSectionItems("CustomStations");
                if ((customStationItems != null ? customStationItems.size() : 0) > 1) {
                    loadCustomStations();
                    return lastStation;
                }
            }
            String region = lastStation.region;
            if (region != null && !region.isEmpty()) {
                loadRegion(lastStation.region);
            }
        }
        return lastStation;
    }

    public Station getNextStation() {
        Station currentStation = selectedStation;
        int index = 0;
        if (currentStation != null && currentStation.isRecording()) {
            RecordingPlaylist playlist = RecordingPlaylist.getInstance();
            ArrayList<Recording> recordings = playlist.recordings;
            Recording nextRecording;
            search: {
                if (recordings != null && recordings.size() >= 1) {
                    int currentIndex = playlist.currentIndex;
                    // Fast path when currentIndex points at the current entry: with 3 recordings
                    // and index 2, (2 + 1) % 3 gives 0; a one-item list gives its own index and so
                    // null.
                    if (currentIndex > -1) {
                        if (currentIndex >= playlist.recordings.size()) {
                            nextRecording = null;
                            break search;
                        }
                        if (playlist.recordings.get(playlist.currentIndex) == playlist.current) {
                            int nextIndex = (playlist.currentIndex + 1) % playlist.recordings.size();
                            if (nextIndex == playlist.currentIndex) {
                                nextRecording = null;
                                break search;
                            }
                            nextRecording = playlist.recordings.get(nextIndex);
                            break search;
                        }
                    }
                    int nextIndex = -1;
                    // Fallback search by reference or id; the loop runs to the end, so the last
                    // match decides.
                    for (; index < playlist.recordings.size(); index++) {
                        Recording listed = playlist.recordings.get(index);
                        Recording current = playlist.current;
                        if (listed == current || listed.id == current.id) {
                            nextIndex = (index + 1) % playlist.recordings.size();
                        }
                    }
                    if (nextIndex > -1) {
                        nextRecording = playlist.recordings.get(nextIndex);
                    } else {
                        nextRecording = null;
                    }
                } else {
                    nextRecording = null;
                }
            }
            if (nextRecording != null) {
                String filePath = nextRecording.getFilePath();
                if (filePath != null) {
                    Station station = new Station(nextRecording.title, StringUtils.concatPair("file://", filePath));
                    station.type = Station.StationType.STATION_TYPE_RECORDING;
                    station.putExtra("recording", nextRecording);
                    return station;
                }
            }
            return null;
        }
        int currentlyPlayingIndex = getCurrentIndex();
        List<Station> stations = filteredStations;
        if (stations == null) {
            stations = stationList;
        }
        // A visible list with fewer than two stations has no next station.
        if (stations != null && stations.size() < 2) {
            return null;
        }
        if (currentlyPlayingIndex < 0 && stations != null && stations.size() > 0) {
            currentlyPlayingIndex = 0;
        }
        if (currentlyPlayingIndex > -1 && stations != null) {
            int nextIndex = currentlyPlayingIndex + 1;
            // index is still 0 here, so moving past the end wraps: in a list of 5, current 4 gives
            // station 0, and with no current station the result is station 1.
            return stations.get(nextIndex <= stations.size() - 1 ? nextIndex : index);
        }
        return null;
    }

    /**
     * Refills the cache from the database only when forced or empty: up to 12 preferred codes
     * ordered by stat_countused, skipping codes that AppInfo does not resolve.
     */
    public HashMap<String, Country> getRegions(boolean forceRefresh) {
        if (forceRefresh || regionCache == null) {
            StationRepository.getInstance();
            HashMap<String, Country> regions = new HashMap<>();
            StringBuilder conditions = new StringBuilder();
            Cursor cursor = StationRepository.database.getReadableDatabase()
                    .rawQuery("SELECT ulke FROM liste_surumu WHERE preferred=1 ORDER BY stat_countused DESC LIMIT 12",
                    null);
            if (cursor.moveToFirst()) {
                do {
                    String regionKey = cursor.getString(0);
                    conditions.append("'");
                    conditions.append(regionKey);
                    conditions.append("',");
                    Country region = AppInfo.getInstance().getRegion(regionKey);
                    if (region != null) {
                        regions.put(regionKey, region);
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            regionCache = regions;
        }
        return regionCache;
    }

    /**
     * Mirrors getNextStation in reverse: the previous playlist entry for a recording, otherwise
     * the previous visible station, wrapping to the last.
     */
    public Station getPreviousStation() {
        Station currentStation = selectedStation;
        int index = 0;
        if (currentStation != null && currentStation.isRecording()) {
            RecordingPlaylist playlist = RecordingPlaylist.getInstance();
            ArrayList<Recording> recordings = playlist.recordings;
            Recording previousRecording;
            found: {
                notFound: {
                    if (recordings != null && recordings.size() >= 1) {
                        int currentIndex = playlist.currentIndex;
                        if (currentIndex > -1) {
                            if (currentIndex >= playlist.recordings.size()) {
                                break notFound;
                            }
                            if (playlist.recordings.get(playlist.currentIndex) == playlist.current) {
                                // Adding the size before subtracting keeps the result
                                // non-negative: with 3 recordings and index 0, (3 + 0 - 1) % 3
                                // gives 2.
                                int previousIndex = (playlist.recordings.size() + playlist.currentIndex - 1) % playlist.recordings.size();
                                if (previousIndex == playlist.currentIndex) {
                                    break notFound;
                                }
                                previousRecording = playlist.recordings.get(previousIndex);
                                break found;
                            }
                        }
                        // Unlike getNextStation, the search stops at the first entry matching by
                        // reference or id.
                        Iterator<Recording> iterator = playlist.recordings.iterator();
                        while (true) {
                            int previousIndex;
                            if (iterator.hasNext()) {
                                Recording listed = iterator.next();
                                Recording current = playlist.current;
                                if (listed != current && listed.id != current.id) {
                                    index++;
                                    continue;
                                }
                                previousIndex = (playlist.recordings.size() + index - 1) % playlist.recordings.size();
                            } else {
                                previousIndex = -1;
                            }
                            if (previousIndex > -1) {
                                previousRecording = playlist.recordings.get(previousIndex);
                                break found;
                            }
                            break;
                        }
                    }
                }
                previousRecording = null;
            }
            if (previousRecording != null) {
                String filePath = previousRecording.getFilePath();
                if (filePath != null) {
                    Station station = new Station(previousRecording.title, StringUtils.concatPair("file://", filePath));
                    station.type = Station.StationType.STATION_TYPE_RECORDING;
                    station.putExtra("recording", previousRecording);
                    return station;
                }
            }
            return null;
        }
        int currentlyPlayingIndex = getCurrentIndex();
        List<Station> stations = filteredStations;
        if (stations == null) {
            stations = stationList;
        }
        if (stations != null && stations.size() < 2) {
            return null;
        }
        if (currentlyPlayingIndex >= 0 || stations == null || stations.size() <= 0) {
            index = currentlyPlayingIndex;
        }
        if (index > -1 && stations != null) {
            // In a list of 5, current 3 gives station 2 and current 0 gives station 4; with no
            // current station index stays 0, so the last station is chosen.
            return stations.get(index - 1 < 0 ? stations.size() - 1 : index - 1);
        }
        return null;
    }

    /**
     * A missing or sub-1 ScanDuration setting means 8 seconds.
     */
    public int getScanDuration() {
        int selectedScanDuration = AppSettings.getInstance().getInt("ScanDuration", -1);
        return selectedScanDuration < 1 ? 8 : selectedScanDuration;
    }

    public Station getSelectedStation() {
        return selectedStation;
    }

    @Override
    public String uniqueOwnerIdentification() {
        // Class name plus creation time, so a new manager registers as a different event-bus
        // owner.
        return RadioStationManager.class.getName() + createdTime;
    }

    /**
     * Position of the selection in the visible list, matched by identifier text, or -1 when there
     * is no selection, no list or no match.
     */
    public int getCurrentIndex() {
        Station currentStation = selectedStation;
        if (currentStation == null) {
            return -1;
        }
        String currentIdentifier = currentStation.getIdentifier();
        List<Station> stations = filteredStations;
        if (stations == null) {
            stations = stationList;
        }
        if (stations == null) {
            return -1;
        }
        int i = 0;
        for (int index = 0; index < stations.size(); index++) {
            if (stations.get(index).getIdentifier().contentEquals(currentIdentifier)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * A cached list is handed to the fetcher synchronously; otherwise the session metadata is
     * cleared and the list is fetched on a new thread.
     */
    public void fetchStationList(String region, boolean forceReload, HashMap<String, Object> resultData) {
        StationListFetcher fetcher = RADYOMain.instance.appState;
        fetcher.result = null;
        String listData = DeviceUtils.readCache(region);
        if (listData != null && listData.length() > 0) {
            fetcher.onListReceived(region, listData);
        } else {
            RADYOPlayerService.currentSession.setMetadata(null);
            new Thread(new StationListFetchTask(fetcher, region, forceReload, null)).start();
        }
    }

    /**
     * Adds seconds to a station's play time, skipped during scans; the update event is posted
     * whenever the call is not skipped, even if nothing was stored.
     */
    public void addPlaytime(String identifier, int seconds) {
        if (getInstance().scanMode) {
            return;
        }
        StationRepository.getInstance();
        if (seconds >= 1 && identifier != null && identifier.length() >= 1) {
            SQLiteDatabase database = StationRepository.database.database;
            Cursor cursor = database.rawQuery("update playtime SET duration=duration+? where identifier=?",
                    new String[]{"" + seconds, StringUtils.concatPair(identifier, "")});
            cursor.moveToFirst();
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // SELECT changes() reports the rows touched by the UPDATE; zero means no row yet, so
            // the REPLACE creates one: a first play of 30 s stores 30, a following 45 s makes 75.
            Cursor changesCursor = database.rawQuery("SELECT changes()", null);
            boolean updated = changesCursor.moveToNext() && changesCursor.getInt(0) > 0;
            if (!changesCursor.isClosed()) {
                changesCursor.close();
            }
            if (!updated) {
                changesCursor = database.rawQuery("replace into playtime (identifier,duration) VALUES(?,?)",
                        new String[]{StringUtils.concatPair(identifier, ""), "" + seconds});
                changesCursor.moveToFirst();
            }
            if (!changesCursor.isClosed()) {
                changesCursor.close();
            }
        }
        RdyEventBus.getInstance().post(RdyEventBus.EventType.SignificantPlaytimeChanged, null);
    }

    /**
     * Playing means a bound service holding a station whose shared state is anything but
     * STATE_STOPPED.
     */
    public boolean isServicePlaying() {
        RADYOPlayerService service = RADYOMain.instance.playerService;
        return service != null && service.hasStation() && RADYOPlayerService.state != RADYOPlayerService.PlayerState.STATE_STOPPED;
    }

    /**
     * Same test as isServicePlaying, and additionally the current session's owner must be a
     * recording.
     */
    public boolean isRecordingPlaying() {
        RADYOPlayerService service = RADYOMain.instance.playerService;
        if (service != null && service.hasStation() && RADYOPlayerService.state != RADYOPlayerService.PlayerState.STATE_STOPPED) {
            ItemData session = RADYOPlayerService.currentSession;
            Station station;
            if (session != null) {
                station = session.owner;
            } else {
                station = null;
            }
            if (station != null && station.isRecording()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the start time in seconds, station identifier, title, absolute rectmp path and
     * recopt flag built in requestPrefillForFreshRadioRecord.
     */
    public native void fillRadioRecordData(double startTime, String stationId, String title, String path, boolean optimize);

    public native void nativeAudioRefresh(String url);

    public native boolean nativeIsRecording();

    public native boolean nativeStartRecording();

    public native void nativeStopRecording();

    public native void setInitialBuffer(int bufferSize);

    public native void setInitialBufferDuration(int duration);

    public native void setLowMemoryMode(boolean enabled);

    public native void setProbeSize(int size);

    public native void setReBufferDuration(int duration);

    public native void setReBufferSize(int size);
}
