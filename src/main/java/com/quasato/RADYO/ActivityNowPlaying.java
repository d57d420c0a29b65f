/*
 * Runs the now-playing screen of a radio player. It shows the selected station's art, song
 * metadata, bitrate, elapsed time and recording progress, and wires the play/stop, favorite,
 * record, share, volume, next/previous and swipe controls to the RadioStationManager singleton and
 * the player service. Playback state lives in shared singletons (RadioStationManager,
 * RADYOPlayerService.currentSession, SleepTimer, AppSettings), and the update methods re-read it
 * every time they run. onResume registers for RdyEventBus events and onPause unregisters, so
 * onRdyEventHappened refreshes the screen only while it is in the foreground; between events, a
 * one-second Timer refreshes elapsed time and a one-second Handler loop refreshes the sleep-timer
 * label. Sharing may first fetch a link over HTTP, which comes back through onStationFetched, and
 * the options, popup and context menus route to navigation, chat, alarms, equalizer permission,
 * shortcuts and the exit flow.
 */
package com.quasato.RADYO;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.IconCompat;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import com.google.android.gms.ads.AdListener;
import unnamed.StringUtils;
import unnamed.ChatManager;
import unnamed.AppInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import unnamed.AppHolder;
import unnamed.ShortcutReceiver;
import com.google.android.gms.ads.AdView;
import unnamed.AppConfig;
import unnamed.SleepTimer;
import unnamed.TimerDialog;
import unnamed.HistoryEntry;
import unnamed.FinishedLoadingListener;
import unnamed.ButtonStyler;
import unnamed.RecordingList;
import unnamed.VolumeDialog;
import unnamed.HttpRequest;
import unnamed.RdyEventBus;
import unnamed.ItemData;
import unnamed.LoadingDialog;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import unnamed.Country;
import unnamed.StationRepository;
import unnamed.PermissionFragment;
import unnamed.StationFetchListener;
import unnamed.Recording;
import unnamed.DeviceUtils;
import unnamed.ShareDialog;
import unnamed.Clock;
import unnamed.Station;
import unnamed.AppSettings;

/**
 * Acts as an RdyEventBus listener for player events and as the StationFetchListener that
 * fetchRadyoLink reports back to once a share link lookup ends.
 */
public class ActivityNowPlaying extends RadyoActivity implements RdyEventBus.Listener, StationFetchListener {
    public static final String TAG4 = DeviceUtils.getClassTag(ActivityNowPlaying.class);
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; it is used
     * only for the delayed ad load, which lets refreshAdBanner and onDestroy cancel the load with
     * removeCallbacks.
     */
    public final Handler handler = new Handler();
    /**
     * Holds the menu built most recently by the popup or the context menu; each build overwrites
     * it.
     */
    public Menu optionsMenu = null;
    /**
     * Null means no elapsed-time timer is running. onCreate and the playback-state event test for
     * null before starting one, and stopElapsedTimer sets it back to null.
     */
    public Timer elapsedTimer = null;
    /**
     * Captured once per instance and appended to the class name in uniqueOwnerIdentification.
     */
    public long creationTime = Clock.now();
    public TextView artistAndSongText = null;
    public TextView stationText = null;
    public TextView statusText = null;
    public TextView bitrateText = null;
    public TextView elapsedTimeText = null;
    /**
     * Slider and labels that appear instead of the live metadata while a recording is playing;
     * updateInfoVisibility switches between the two layouts.
     */
    public SeekBar recordingSeekBar = null;
    public TextView recordingCurrentTimeText = null;
    public TextView recordingEndTimeText = null;
    public TextView sleepTimerText;
    public ViewGroup recordingSliderView = null;
    public ImageButton favoriteButton = null;
    public ImageButton recordButton = null;
    public ImageButton playStopButton = null;
    public ImageButton shareButton = null;
    public ImageButton volumeButton = null;
    public ImageButton moreButton = null;
    public Button appleMusicButton = null;
    public Button scanningIndicatorButton = null;
    public ViewGroup extraInfoContainer = null;
    public AsyncImageView stationImageView = null;
    public RelativeLayout imageViewHolder = null;
    public ImageView adImageView = null;
    public AdView adView = null;
    public RelativeLayout adContainer = null;
    public Runnable adLoadRunnable = null;
    /**
     * Non-null only while that dialog is open; showRecordingWarning uses it to stop a second copy
     * from opening, and the dismiss listener clears it.
     */
    public ShareDialog recordingWarningDialog = null;
    public TimerDialog sleepTimerDialog = null;
    public VolumeDialog volumeDialog = null;
    /**
     * Tracks whichever of the exit dialog and the record-warning dialog is open. Opening the
     * record warning dismisses a dialog still held here, and onSaveInstanceState dismisses it too.
     */
    public Dialog currentDialog2 = null;
    public ViewGroup rootView3;
    /**
     * Handed to fetchRadyoLink, which cancels it before starting a new lookup whenever it is
     * non-null.
     */
    public HttpRequest radyoLinkRequest;

    public MenuItem videoMenuItem;

    /**
     * Built in onCreate and made non-cancelable; it stays up during a link lookup until
     * onStationFetched or a failed start dismisses it.
     */
    public LoadingDialog progressDialog;

    /**
     * Handle returned by ShortcutReceiver.register in onStart and passed back to unregister in
     * onStop.
     */
    public ShortcutReceiver serviceBinding;

    /**
     * Set by the exit dialog's confirm button before it calls onBackPressed; the confirm handler
     * then checks it to decide whether to launch the quit intent.
     */
    public boolean exitRequested = false;
    /**
     * Once set, next and previous no longer reload the station list when it is empty; they show a
     * toast instead. Nothing in this class clears it, so the reload is tried at most once per
     * activity instance.
     */
    public boolean nextPrevAttempted = false;

    public ViewGroup streamInfoPanel = null;
    public ImageButton prevButton = null;
    public ImageButton nextButton = null;

    /**
     * A single static listener shared by every banner this class creates, so it holds no reference
     * to any activity instance.
     */
    public static final AdListener adListener = new AdListener() {

        @Override
        public void onAdLeftApplication() {
            // Leaving the app through an ad is reported to AppConfig as an ad opening.
            AppConfig.getInstance().onAdOpened();
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed ad load is retried through AppConfig only when a network is available;
            // offline failures are dropped.
            if (!DeviceUtils.isNetworkAvailable()) return;

            AppConfig.getInstance().retryAd();
        }
    };

    public RelativeLayout appleMusicContainer = null;

    /**
     * Stored by onCreateOptionsMenu so updateSleepTimerState can tint its icon. It stays null
     * until the options menu is first built, and updateSleepTimerState does nothing until then.
     */
    public MenuItem sleepTimerMenuItem;
    /**
     * Created lazily by startSleepTickLoop and reused afterward.
     */
    public Handler tickHandler = null;
    /**
     * Refreshes the sleep-timer label once a second. It reposts itself only while time remains, so
     * the loop ends on its own when the timer reaches zero.
     */
    public Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            ActivityNowPlaying.onSleepTimerTick(ActivityNowPlaying.this);

            // For example, with 3 seconds left the runnable posts itself three more times; once
            // getRemaining reports 0, it removes any pending copy instead of reposting.
            if (SleepTimer.getInstance().getRemaining() > 0) {
                ActivityNowPlaying.this.tickHandler.postDelayed(ActivityNowPlaying.this.tickRunnable, 1000);
            } else {
                ActivityNowPlaying.this.tickHandler.removeCallbacks(ActivityNowPlaying.this.tickRunnable);
            }
        }
    };

    /**
     * This and the small static methods below forward calls from the anonymous listeners to
     * instance methods of the activity passed in.
     */
    public static void onSleepTimerTick(ActivityNowPlaying activityNowPlaying) {
        activityNowPlaying.updateSleepTimerLabel();
    }

    /**
     * Always returns 0 whatever the item; the popup listener returns false on its own.
     */
    public static int handlePopupMenuItem(ActivityNowPlaying activityNowPlaying, MenuItem menuItem) {
        activityNowPlaying.handleMenuAction(menuItem);
        return 0;
    }

    public static void onVolumeChanged(ActivityNowPlaying activityNowPlaying) {
        activityNowPlaying.updateVolumeIcon();
    }

    public static void onRecordClicked(ActivityNowPlaying activityNowPlaying) {
        activityNowPlaying.updateRecordIcon();
    }

    public static void onPlayStopClicked(ActivityNowPlaying activityNowPlaying) {
        activityNowPlaying.updatePlayStopIcon();
    }

    public static void onFavoriteClicked(ActivityNowPlaying activityNowPlaying) {
        activityNowPlaying.updateFavoriteIcon();
    }

    /**
     * Starts an asynchronous lookup of a shareable link for a normal or custom station and returns
     * true; it returns false at once for a null station or any other type. On success the link is
     * stored in the station's "link" extra, on any failure that extra is set to null, and in both
     * cases the listener is told through onStationFetched.
     */
    public static boolean fetchRadyoLink(StationFetchListener stationFetchListener, HttpRequest httpRequest, Station station) {
        // The listener is held weakly, so the pending request does not keep an activity alive; if
        // the listener has been collected by the time the response arrives, the result is only
        // stored on the station.
        WeakReference weakReference = new WeakReference<>(stationFetchListener);
        if (station != null) {
            Station.StationType stationType = station.type;
            if ((stationType == Station.StationType.STATION_TYPE_NORMAL || stationType == Station.StationType.STATION_TYPE_CUSTOM)) {
                if (httpRequest != null) {
                    // Any earlier request passed in is cancelled first, so an older response does
                    // not race the new one.
                    httpRequest.cancel();
                }
                // The request URL is AppConfig's radyoLinkUrl followed by a get_radyo_link command
                // and the station identifier.
                HttpRequest request = new HttpRequest(StringUtils.builderOf(AppConfig.getInstance().radyoLinkUrl + "?cmd=get_radyo_link&i=").append(station.getIdentifier()).toString());
                request.callback = (new HttpRequest.HttpCallback() {

                    @Override
                    public void onFailure() {
                        // Clearing the extra means a later share click starts a new lookup instead
                        // of using a stale link.
                        station.putExtra("link", null);
                        StationFetchListener listener = (StationFetchListener) weakReference.get();
                        if (listener != null) {
                            listener.onStationFetched(station);
                        }
                    }

                    @Override
                    public void onSuccess(String str, Map<String, List<String>> map, int i) {
                        try {
                            // If the response is not JSON or has no "radyolink" field, the
                            // lookup is handled as a failure.
                            String string = new JSONObject(str).getString("radyolink");
                            station.putExtra("link", string);
                            StationFetchListener listener = (StationFetchListener) weakReference.get();
                            if (listener != null) {
                                listener.onStationFetched(station);
                            }
                        } catch (Exception unused) {
                            // A parse error or a missing field goes down the same path as a
                            // network failure, so the listener hears one outcome per request.
                            onFailure();
                        }
                    }

                    @Override
                    public void onError(String str, Map<String, List<String>> map, int i) {
                        onFailure();
                    }
                });
                request.execute();
                return true;
            }
        }
        return false;
    }

    /**
     * Cancel listener for the exit dialog; it shows the same randomized toast as the dialog's
     * cancel button.
     */
    public static void onExitCancelled(DialogInterface dialogInterface) {

        // nextInt(101) draws from 0 to 100 inclusive, so the toast ends with a number in that
        // range.
        RADYOMain.instance.showToast(AppInfo.getString("RadyoLovesYou") + new Random().nextInt(101));
    }

    /**
     * Handles an intent whose action is "playLastStation" by resuming the station saved in
     * AppSettings. A missing action returns early, and nothing happens when the service is already
     * playing.
     */
    public void handleLastStationIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        intent.getType();
        if (action == null) {
            return;
        }
        // The action is compared ignoring case, and playback is skipped when the service already
        // plays, so relaunching does not restart a running stream.
        if (action.equalsIgnoreCase("playLastStation") && !RadioStationManager.getInstance().isServicePlaying()) {
            String str = AppSettings.getInstance().getString("lastStationIdentifier");
            if (str != null) {
                // -1 is the default for a missing key, so only a saved type code of 0 or more is
                // looked up; an unknown identifier yields a null station and nothing plays.
                int stationTypeCode = AppSettings.getInstance().getInt("lastStationType", -1);
                if (stationTypeCode > -1) {
                    Station station = StationRepository.getInstance().getStation(str, Station.StationType.fromCode(stationTypeCode));
                    if (station != null) {
                        RadioStationManager.getInstance().playStation(station, true, false);
                    }
                }
            }
        }
    }

    /**
     * Builds the list of chat rooms to offer (global always, then a region room and a station room
     * when available) and opens the chat screen that fits the user's chat status.
     */
    public final void openChatRoom() {
        String str = AppSettings.getInstance().getString("lastLoadedRegion");
        ArrayList arrayList = new ArrayList<>();
        ChatRoom globalRoom = new ChatRoom();
        globalRoom.setRoomId("global");
        globalRoom.setRoomName(AppInfo.getString("ChatRoom_Global"));
        arrayList.add(globalRoom);
        Country region = null;
        // A saved region other than "fa" is looked up directly. When the key is "fa" no region
        // room is added, and only a missing setting falls back to the player's current section.
        if (str != null && !str.equals("fa")) {
            region = AppInfo.getCountries().findCountry(str);
        } else if (str == null) {
            String section = RadioStationManager.getInstance().getCurrentSection();
            if (!(section == null || TextUtils.isEmpty(section))) {
                region = AppInfo.getCountries().findCountry(section);
            }
        }
        if (region != null) {
            ChatRoom regionRoom = new ChatRoom();
            // Region room ids are "region_" plus the country name, and station room ids are
            // "station_" plus the station identifier, so each region and station maps to one
            // stable room.
            regionRoom.setRoomId(StringUtils.builderOf("region_").append(region.getName()).toString());
            regionRoom.setRoomName(region.getName().toUpperCase());
            arrayList.add(regionRoom);
        }
        Station u = RadioStationManager.getInstance().getSelectedStation();
        if (u != null) {
            ChatRoom stationRoom = new ChatRoom();
            stationRoom.setRoomId(StringUtils.builderOf("station_").append(u.getIdentifier()).toString());
            stationRoom.setRoomName(u.name);
            arrayList.add(stationRoom);
        }
        // The checks run in order: a logged-in user goes straight to the chat, an eligible user
        // gets the member entrance, expired guest terms lead to the guest entrance, and anyone
        // else also lands in the chat.
        if (ChatManager.getInstance().isLoggedIn()) {
            Intent chatIntent = new Intent(this, ChatMainActivity.class);
            chatIntent.putParcelableArrayListExtra("chatrooms", arrayList);
            // Both paths into ChatMainActivity finish this screen, while the two entrance screens
            // open on top of it so that backing out returns here.
            finish();
            startActivity(chatIntent);
            return;
        } else if (ChatManager.getInstance().isChatEligible()) {
            Intent intent = new Intent(this, ChatEntranceMember.class);
            intent.putParcelableArrayListExtra("chatrooms", arrayList);
            startActivity(intent);
            return;
        } else if (ChatManager.getInstance().isGuestTermsExpired()) {
            Intent intent2 = new Intent(this, ChatEntranceGuest.class);
            intent2.putParcelableArrayListExtra("chatrooms", arrayList);
            startActivity(intent2);
            return;
        } else {
            Intent fallbackIntent = new Intent(this, ChatMainActivity.class);
            fallbackIntent.putParcelableArrayListExtra("chatrooms", arrayList);
            finish();
            startActivity(fallbackIntent);
            return;
        }
    }

    /**
     * Synchronized so the banner is built or torn down by one caller at a time. With ads enabled
     * it builds the banner once, since a non-null adImageView marks it as built; with ads disabled
     * it cancels any pending load and removes and destroys the banner views.
     */
    public final synchronized void refreshAdBanner() {
        if (!AppConfig.getInstance().isAdsDisabled()) {
            // adImageView doubles as the "already built" flag, so repeated calls while ads stay
            // enabled add no second banner.
            if (this.adImageView == null) {
                this.adImageView = new ImageView(this);
                this.adImageView.setImageResource(R.drawable.defad);

                this.adContainer = new RelativeLayout(this);
                // The rules align the view to the parent's bottom and center it horizontally.
                this.adContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // The default image fills a 320x50 dp box pinned to the bottom center of the
                // container, which matches the standard banner size used by the AdView below.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(320), DeviceUtils.dpToPx(50));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.adContainer.addView(this.adImageView, layoutParams);

                DeviceUtils.sessionStart = 55;

                // The AdView gets the application context instead of the activity, and onDestroy
                // calls destroy on it explicitly.
                this.adView = new AdView(getApplicationContext());

                this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                AdSize adSize = AdSize.BANNER;
                this.adView.setAdSize(adSize);

                this.adView.setAdListener(ActivityNowPlaying.adListener);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
                this.adView.setLayoutParams(layoutParams2);
                // A view can belong to only one parent, so it is detached from any other parent
                // before it is added to the container.
                ViewParent parent = this.adView.getParent();
                if (parent != this.adContainer) {
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(this.adView);
                    }
                    this.adContainer.addView(this.adView);
                }

                ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(-1, DeviceUtils.dpToPx(50));
                // The container spans the full width of the stream-info panel at a fixed height of
                // 50 dp.
                this.streamInfoPanel.addView(this.adContainer, layoutParams3);
                final AdRequest build = new AdRequest.Builder().build();

                // The runnable clears its own field after loading, so teardown code cancels it
                // only while the load is still pending.
                this.adLoadRunnable = new Runnable() {

                    @Override
                    public void run() {
                        ActivityNowPlaying.this.adView.loadAd(build);
                        ActivityNowPlaying.this.adLoadRunnable = null;
                    }
                };

                // Load the ad after a random delay of 2 to 4 seconds
                this.handler.postDelayed(this.adLoadRunnable, (new Random().nextInt(3) + 2) * 1000);
            }
        } else {
            // Teardown runs in reverse order of setup: cancel the pending load, drop the default
            // image, then pause and detach the AdView before destroying it and removing the
            // container from the panel.
            if (this.adLoadRunnable != null) {
                this.handler.removeCallbacks(this.adLoadRunnable);
                this.adLoadRunnable = null;
            }
            if (this.adImageView != null) {
                this.adContainer.removeView(this.adImageView);
                this.adImageView = null;
            }
            if (this.adView != null) {
                this.adView.pause();
                this.adView.setAdListener(null);
                this.adContainer.removeView(this.adView);
                this.streamInfoPanel.removeView(this.adContainer);
                this.adView.destroy();
                this.adView = null;
                this.adContainer = null;
            }
            DeviceUtils.sessionStart = 0;
        }
    }

    /**
     * Runs once RECORD_AUDIO is available and opens the dialog held in recordingWarningDialog.
     */
    public static void onEqualizerPermissionGranted(ActivityNowPlaying activityNowPlaying) {
        activityNowPlaying.showRecordingWarning();
    }

    /**
     * Asks for RECORD_AUDIO with an explanation string; the trailing true is passed through to the
     * permission manager unchanged.
     */
    public void requestEqualizerPermission() {
        getPermissionManager().requestPermission("android.permission.RECORD_AUDIO", AppInfo.getString("EqualizerPermissionReason"), new PermissionFragment.Callback() {

            @Override
            public void onPermissionStatus(int i) {
                // Only status 1002 continues to the dialog; every other status code is ignored
                // here.
                if (i != 1004 && i == 1002) {
                    ActivityNowPlaying.onEqualizerPermissionGranted(ActivityNowPlaying.this);
                }
            }

            @Override
            public void onPermissionResult(int i) {
                // A result of 0 continues to the dialog, and any other result shows a toast saying
                // a required permission was refused.
                if (i != 0) {
                    RADYOMain.instance.showToast(AppInfo.getString("RejectedRequiredPermission"));
                } else if (i == 0) {

                    ActivityNowPlaying.onEqualizerPermissionGranted(ActivityNowPlaying.this);
                }
            }
        }, true);
    }

    /**
     * Adds a home-screen shortcut that reopens MainActivity on this station. It uses pinned
     * shortcuts where the launcher supports them and the legacy install broadcast otherwise, and
     * does nothing when the station name is null or empty.
     */
    public void createHomeShortcut(Station station) {
        String str = station.name;
        if (str != null && !TextUtils.isEmpty(str)) {
            Context applicationContext = getApplicationContext();
            // The extras "i", "c" and "st" carry identifier, region and type code, which is enough
            // for MainActivity to find the station again; CLEAR_TOP reuses an existing instance.
            Intent launchIntent = new Intent(applicationContext, MainActivity.class);
            launchIntent.setAction("android.intent.action.VIEW");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.putExtra("source", "shortcut");
            launchIntent.putExtra("i", station.getIdentifier());
            launchIntent.putExtra("c", station.region);
            launchIntent.putExtra("st", station.type.code);
            // The legacy intent is built in every case but is sent only in the fallback branch;
            // "duplicate" false asks the launcher not to add a second copy.
            Intent legacyIntent = new Intent();
            legacyIntent.putExtra("duplicate", false);
            legacyIntent.putExtra("android.intent.extra.shortcut.NAME", station.name);
            legacyIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            legacyIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                IconCompat iconCompat = null;
                String str2 = station.imageUrl;
                if (str2 != null) {
                    // The image URL is stored encrypted with the station identifier as key. A file
                    // already in AsyncImageView's cache becomes the icon, and a missing or
                    // one-character result falls back to the launcher icon.
                    String a = DeviceUtils.decryptAes(str2, station.getIdentifier());
                    if (a != null && a.length() > 1) {
                        String cachedFilePath = AsyncImageView.getCachedFilePath(a);
                        if (cachedFilePath != null) {
                            iconCompat = IconCompat.createWithContentUri(cachedFilePath);
                        }
                    }
                }
                if (iconCompat == null) {
                    iconCompat = IconCompat.createWithResource(RADYOMain.instance.getApplicationContext(), R.drawable.ic_launcher);
                }
                // The shortcut id is the station name, so two stations with the same name share
                // one id.
                String id = station.name;
                // build() throws when the label is empty or no intent is set, so an invalid
                // shortcut throws here instead of being sent.
                String label = station.name;
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(this, id)
                        .setShortLabel(label)
                        .setLongLabel(label)
                        .setIcon(iconCompat)
                        .setIntents(new Intent[]{launchIntent})
                        .build();
                // The PendingIntent broadcast is handed to the launcher as the callback it fires
                // once the shortcut has been pinned.
                ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo,
                        PendingIntent.getBroadcast(this, 0, new Intent("com.example.RADYO.Action.ShortcutAdded"), 0).getIntentSender());
            } else {

                // The legacy path always uses the launcher icon, whether or not a cached station
                // image exists.
                legacyIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
                getApplicationContext().sendBroadcast(legacyIntent);
            }
        }
    }

    /**
     * Returns a playable URL for the selected station, or null when there is no station or no
     * usable address. The stream URL is trimmed and a blank one treated as missing; for normal
     * stations it is decrypted with the identifier, and the "link" extra is the fallback.
     */
    public final String getStationUrl() {
        String str;
        Station u = RadioStationManager.getInstance().getSelectedStation();
        if (u == null) {
            return null;
        }
        String str2 = u.streamUrl;
        String str3 = str2 != null ? str2.trim() : null;
        if (str3 == null || str3.length() < 1) {
            str3 = null;
        }
        // Only normal stations store an encrypted stream URL; custom and other types are used as
        // stored.
        if (u.type == Station.StationType.STATION_TYPE_NORMAL && str3 != null && str3.length() > 0) {

            str = DeviceUtils.decryptAes(str3, u.getIdentifier());
        } else {
            str = str3;
        }
        if (str == null) {
            str = u.getExtraString("link");
        }
        if (str == null) {
            return null;
        }
        if (str.indexOf("http") != 0) {
            return StringUtils.concat("http://", str);
        }
        return str;
    }

    /**
     * Runs one of the station actions shared by the popup and context menus, chosen by item id 2
     * to 7. Every branch returns 0, and ids with no action do nothing.
     */
    public final int handleMenuAction(MenuItem menuItem) {
        menuItem.getItemId();
        Station u = RadioStationManager.getInstance().getSelectedStation();
        int itemId2 = menuItem.getItemId();
        // Id 7 opens the alarm form preset with the selected station's type code and identifier;
        // without a selected station it does nothing.
        if (itemId2 == 7) {
            if (u != null) {
                Intent alarmIntent = new Intent(this, ActivityRadioAlarmForm.class);
                alarmIntent.putExtra("st", u.type.code);
                alarmIntent.putExtra("i", u.getIdentifier());
                startActivity(alarmIntent);
            }
        } else if (itemId2 == 5) {
            // Id 5 opens the station's address in an outside browser; a null URL from
            // getStationUrl ends here silently.
            String stationUrl = getStationUrl();
            if (stationUrl == null) {
                return 0;
            }
            Uri parse = Uri.parse(stationUrl);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (itemId2 == 6) {
            // Id 6 opens the station's anchor screen, but neither for recordings nor without a
            // selected station.
            if (!(u == null || u.isRecording())) {
                Intent intent2 = new Intent(this, ActivityStationAnchor.class);
                intent2.putExtra("i", u.getIdentifier());
                intent2.putExtra("st", u.type.code);
                startActivity(intent2);
            }
        } else if (itemId2 == 4) {
            // Id 4 searches the web for the current song. The query joins line1, a space and
            // line2, then trims, so for line1 "A" and line2 "B" the query is "A B".
            ItemData current = RADYOPlayerService.currentSession;
            if (current != null) {
                StringBuilder builder = new StringBuilder()
                        .append(current.line1 != null ? StringUtils.appendPair(new StringBuilder(), current.line1, " ") : "");
                String line2 = current.line2;
                String trim = builder.append(line2 != null ? line2 : "").toString().trim();
                if (trim.length() < 1) {
                    trim = null;
                }
                if (trim != null) {
                    // The search-engine setting is compared ignoring case; "Google" picks Google,
                    // and any other value picks Bing.
                    String searchUrl = AppSettings.getSearchEngine().equalsIgnoreCase("Google")
                            ? StringUtils.builderOf("http://www.google.com/search?q=").append(DeviceUtils.urlEncode(trim)).toString()
                            : StringUtils.builderOf("http://www.bing.com/search?q=").append(DeviceUtils.urlEncode(trim)).toString();
                    Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(searchUrl));
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent3);
                }
            }
        } else if (itemId2 == 3) {
            // Id 3 searches YouTube. It uses line1 alone, falls back to a space plus line2 when
            // line1 is null, and skips the search when the trimmed text is empty.
            ItemData current2 = RADYOPlayerService.currentSession;
            if (current2 != null) {
                String str = current2.line1;
                if (str == null) {
                    String line2 = RADYOPlayerService.currentSession.line2;
                    str = StringUtils.builderOf(" ").append(line2 != null ? line2 : "").toString();
                }
                String trim2 = str.trim();
                if (trim2.length() < 1) {
                    trim2 = null;
                }
                if (trim2 != null) {
                    PackageManager packageManager = getPackageManager();
                    boolean z = false;
                    // A NameNotFoundException means the YouTube app is not installed, which leaves
                    // the flag false and sends the search to the website.
                    try {
                        packageManager.getPackageInfo("com.google.android.youtube", 1);
                        z = true;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    if (z) {
                        try {
                            Intent intent4 = new Intent("android.intent.action.SEARCH");
                            intent4.setPackage("com.google.android.youtube");
                            intent4.putExtra("query", trim2);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent4);
                        } catch (Exception unused) {
                            // If the app exists but rejects the search intent, the same query
                            // opens as a YouTube web results page instead.
                            Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/results?search_query=" + DeviceUtils.urlEncode(trim2)));
                            intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent5);
                        }
                    } else {
                        Intent intent6 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/results?search_query=" + DeviceUtils.urlEncode(trim2)));
                        intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent6);
                    }
                }
            }
        } else if (itemId2 == 2) {
            // Id 2 pins the station to the home screen; recordings are excluded, and only normal
            // stations are logged to analytics.
            if (!(u == null || u.isRecording())) {
                createHomeShortcut(u);
                if (u.type == Station.StationType.STATION_TYPE_NORMAL) {
                    RadyoTrek.EventParams trackBuilder = new RadyoTrek.EventParams();
                    trackBuilder.put("station_id", u.getIdentifier());
                    trackBuilder.put("station_name", u.name);
                    RadyoTrek.logEventWithParams("pin_station", trackBuilder.build());
                }
            }
        }
        return 0;
    }

    /**
     * Shows the exit confirmation dialog and keeps it in currentDialog2. Confirming stops
     * playback, tears down the player's receivers and relaunches MainActivity with a quit flag;
     * cancelling shows a toast. Any exception while building the dialog is printed and swallowed.
     */
    public final void showExitDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setNegativeButton(AppInfo.getString("ExitYes"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // stopRequested and RADYO_WILL_END are posted first, so listeners learn of the
                    // shutdown before the station is changed to null.
                    RADYOPlayerService service = RADYOMain.instance.playerService;
                    if (service != null) {
                        service.stopRequested = true;
                        AppSettings.getInstance().clearSession();
                        RdyEventBus.getInstance().post2(RdyEventBus.EventType.RADYO_WILL_END, null);
                        // Playback is stopped only when a station is loaded and the state isn't
                        // already STATE_STOPPED, and desired playing is cleared first so the stop
                        // is not retried.
                        if (service.hasStation() && RADYOPlayerService.state != RADYOPlayerService.PlayerState.STATE_STOPPED) {
                            RadioStationManager.getInstance().setDesiredPlaying(false);
                            service.changeStation(null);
                        }
                    }
                    ActivityNowPlaying.this.exitRequested = true;
                    // A dialog that is no longer showing is dropped without dismissing it, and one
                    // still open is dismissed so it doesn't leak past the activity.
                    if (ActivityNowPlaying.this.currentDialog2 != null && !ActivityNowPlaying.this.currentDialog2.isShowing()) {
                        ActivityNowPlaying.this.currentDialog2 = null;
                    }
                    if (ActivityNowPlaying.this.currentDialog2 != null) {
                        ActivityNowPlaying.this.currentDialog2.dismiss();
                        ActivityNowPlaying.this.currentDialog2 = null;
                    }
                    // Leaves through the normal back path, which for a task root also starts
                    // MainActivity as onBackPressed shows.
                    ActivityNowPlaying.this.onBackPressed();
                    if (ActivityNowPlaying.this.exitRequested) {
                        if (!RadioStationManager.getInstance().isServicePlaying()) {
                            RADYOPlayerService.cancelNotification(ActivityNowPlaying.this);
                        }
                        // The quit intent clears the task and keeps no history, and "wantsQuit"
                        // tells MainActivity to close the app. The remote-button, headset, noisy
                        // and phone receivers are unregistered before it starts.
                        Intent quitIntent = new Intent(ActivityNowPlaying.this.getApplicationContext(), MainActivity.class);
                        quitIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        RADYOMain.instance.unregisterRemoteButtons();
                        RADYOMain.instance.unregisterHeadsetReceiver();
                        RADYOMain.instance.unregisterNoisyReceiver();
                        RADYOMain.instance.unregisterPhoneListener();
                        quitIntent.putExtra("wantsQuit", true);
                        ActivityNowPlaying.this.startActivity(quitIntent);
                    }
                }
            });
            dialogBuilder.setCancelable(true);
            dialogBuilder.setNeutralButton(AppInfo.getString("ExitCancel"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    RADYOMain.instance.showToast(AppInfo.getString("RadyoLovesYou") + new Random().nextInt(101));
                }
            });
            // Dismissing by back or outside touch shows the same randomized toast as the cancel
            // button.
            dialogBuilder.setOnCancelListener(ActivityNowPlaying::onExitCancelled);

            dialogBuilder.setMessage(AppInfo.getString("ExitDesc"));
            this.currentDialog2 = dialogBuilder.create();
            this.currentDialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the filled or empty favorite icon for the selected station; with no station the icon
     * is left unchanged.
     */
    public final void updateFavoriteIcon() {
        Station u = RadioStationManager.getInstance().getSelectedStation();
        if (u != null) {
            if (u.favorite) {
                this.favoriteButton.setImageResource(R.drawable.action_favorite_true);
            } else {
                this.favoriteButton.setImageResource(R.drawable.action_favorite_false);
            }
        }
    }

    @Override
    public void onStationFetched(Station station) {
        // Called by fetchRadyoLink. Clicking share again means the link that is now cached on the
        // station is used. After a failed lookup the station has no link, so only the dialog is
        // closed.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // A station whose link was set to null by a failed lookup is not shared again, which stops
        // the lookup from looping.
        if (station != null && station.getExtraString("link") != null) {
            this.shareButton.performClick();
        }
    }

    /**
     * Fills the song, bitrate, elapsed-time and station labels. With the flag set (used during
     * scan mode) only the station name shows. Otherwise the session metadata shows only when the
     * session belongs to the selected station; if not, the labels are cleared.
     */
    public final void updateStreamInfo(boolean z) {
        Station station = null;
        Station u = RadioStationManager.getInstance().getSelectedStation();
        if (z && u != null) {

            this.artistAndSongText.setText("");
            this.bitrateText.setText("");
            this.elapsedTimeText.setText("");
            this.stationText.setText(u.name);
        } else {
            ItemData current = RADYOPlayerService.currentSession;
            if (current != null) {
                station = current.getOwner();
            }
            // isSameStation keeps metadata from a session that belongs to an earlier station off
            // the screen right after a switch.
            if (station != null && station.isSameStation(u)) {
                this.artistAndSongText.setText(RADYOPlayerService.currentSession.getDisplayText());
                // A positive sortOrder is shown with a " kb" suffix; zero or less clears the
                // field.
                this.bitrateText.setText(RADYOPlayerService.currentSession.sortOrder > 0 ? StringUtils.appendInt(new StringBuilder(), RADYOPlayerService.currentSession.sortOrder, " kb") : "");
                this.elapsedTimeText.setText(RADYOPlayerService.currentSession.getDurationText());


                // The session subtitle takes priority, and the station name stands in when it is
                // null or empty.
                String str = RADYOPlayerService.currentSession.subtitle;
                if (str == null || str.length() < 1) {

                    str = station.name;
                }
                this.stationText.setText(str);

            } else {
                this.artistAndSongText.setText("");
                this.bitrateText.setText("");
                this.elapsedTimeText.setText("");
                this.stationText.setText(u != null ? u.name : "");
            }
        }
    }

    /**
     * Chooses the play/stop icon by priority: smart retry first, then scan mode, then playing,
     * else stopped. The stopped branch also stops the elapsed timer and resets the recording
     * slider. Every call ends by refreshing the volume icon.
     */
    public final void updatePlayStopIcon() {

        if (RadioStationManager.getInstance().isSmartRetryActive()) {
            this.playStopButton.setImageResource(R.drawable.baseline_timer_white_24);
        } else if (RadioStationManager.getInstance().isScanMode()) {
            this.playStopButton.setImageResource(android.R.drawable.ic_media_ff);
        } else if (RadioStationManager.getInstance().isServicePlaying()) {

            this.playStopButton.setImageResource(R.drawable.action_pause);
        } else {
            // Stopping resets progress to 0 and the current time to a zero duration, so a new
            // stream starts from a clean slider.
            stopElapsedTimer();
            this.recordingSeekBar.setProgress(0);
            this.recordingCurrentTimeText.setText(DeviceUtils.formatDuration(0.0d));
            updateInfoVisibility();
            this.playStopButton.setImageResource(R.drawable.play);
        }
        updateVolumeIcon();
    }

    /**
     * Enables the record button only with a selected station and scan mode off, then shows either
     * the idle icon or a blinking recording icon.
     */
    public final void updateRecordIcon() {
        if (RadioStationManager.getInstance().getSelectedStation() != null) {
            if (!RadioStationManager.getInstance().isScanMode()) {

                this.recordButton.setEnabled(true);
            } else {
                this.recordButton.setEnabled(false);
            }
        } else {
            this.recordButton.setEnabled(false);
        }



        if (!RadioStationManager.getInstance().isRecording()) {
            this.recordButton.clearAnimation();
            this.recordButton.setImageResource(R.drawable.recindicatorpassive);
        } else {
            this.recordButton.clearAnimation();
            // Alpha goes from 1 to 0 over 2000 ms, repeats without end and reverses each time, so
            // the icon fades out and back in every 4 seconds; clearAnimation beforehand keeps
            // animations from stacking.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(2000);
            alphaAnimation.setRepeatCount(-1);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            this.recordButton.startAnimation(alphaAnimation);
            this.recordButton.setImageResource(R.drawable.recindicator);
        }
    }

    /**
     * Switches between the live layout (station, song, elapsed time, extra info) and the recording
     * layout (seek slider only). The favorite button is disabled for recordings. Exceptions are
     * printed and swallowed.
     */
    public final void updateInfoVisibility() {
        try {
            Station u = RadioStationManager.getInstance().getSelectedStation();
            if (u != null && u.isRecording()) {
                this.stationText.setVisibility(View.GONE);
                this.artistAndSongText.setVisibility(View.GONE);
                this.elapsedTimeText.setVisibility(View.GONE);
                this.extraInfoContainer.setVisibility(View.GONE);
                this.recordingSliderView.setVisibility(View.VISIBLE);
                this.favoriteButton.setEnabled(false);
            } else {
                this.stationText.setVisibility(View.VISIBLE);
                this.artistAndSongText.setVisibility(View.VISIBLE);
                this.extraInfoContainer.setVisibility(View.VISIBLE);
                this.elapsedTimeText.setVisibility(View.VISIBLE);
                this.recordingSliderView.setVisibility(View.GONE);
                this.favoriteButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blinking scan indicator and disables the more and share buttons while scan mode is
     * on; otherwise it hides the indicator and re-enables them. It then refreshes the record and
     * play/stop icons.
     */
    public final void updateControls() {
        if (RadioStationManager.getInstance().isScanMode()) {
            this.scanningIndicatorButton.setVisibility(View.VISIBLE);
            this.scanningIndicatorButton.clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(2000);
            alphaAnimation.setRepeatCount(-1);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            this.scanningIndicatorButton.startAnimation(alphaAnimation);
            this.moreButton.setEnabled(false);
            this.shareButton.setEnabled(false);
        } else {
            this.moreButton.setEnabled(true);
            // Share is re-enabled only when a station is selected, but it isn't disabled here when
            // none is.
            if (RadioStationManager.getInstance().getSelectedStation() != null) {
                this.shareButton.setEnabled(true);
            }
            this.scanningIndicatorButton.clearAnimation();
            this.scanningIndicatorButton.setVisibility(View.GONE);
        }
        updateRecordIcon();
        updatePlayStopIcon();
    }

    /**
     * Syncs the sleep-timer menu icon, label and tick loop with SleepTimer. Less than one second
     * left stops the loop, tints the icon white and hides the label. Otherwise the icon gets the
     * other tint, the label shows, the loop starts and the label is filled at once.
     */
    public final void updateSleepTimerState() {
        if (this.sleepTimerMenuItem != null) {
            if (SleepTimer.getInstance().getRemaining() < 1) {
                stopSleepTickLoop();
                this.sleepTimerMenuItem.getIcon().setColorFilter(Color.parseColor("#FFFFFFFF"), PorterDuff.Mode.SRC_IN);
                if (this.sleepTimerText != null) {
                    this.sleepTimerText.setVisibility(View.GONE);
                    return;
                }
                return;
            }

            this.sleepTimerMenuItem.getIcon().setColorFilter(Color.parseColor("#FFEBB800"), PorterDuff.Mode.SRC_IN);
            if (this.sleepTimerText != null) {

                this.sleepTimerText.setVisibility(View.VISIBLE);
            }
            // Starting the loop removes any pending tick first, so repeated calls keep a single
            // one-second chain.
            startSleepTickLoop();
            updateSleepTimerLabel();
        }
    }

    /**
     * Writes the remaining time only while the label is visible, so ticks arriving after the label
     * was hidden change nothing.
     */
    public final void updateSleepTimerLabel() {
        if (this.sleepTimerText != null && this.sleepTimerText.getVisibility() == View.VISIBLE) {
            this.sleepTimerText.setText(SleepTimer.getInstance().getRemainingText());
        }
    }

    /**
     * Chooses the volume icon from the player service: when isAudioOutputActive is true the mute
     * icon shows, otherwise the volume-on icon. Without a bound service the icon stays as it is.
     */
    public final void updateVolumeIcon() {
        RADYOPlayerService service = RADYOMain.instance.playerService;
        if (service != null) {
            if (service.isAudioOutputActive()) {


                this.volumeButton.setImageResource(R.drawable.action_volume_mute);
            } else {

                this.volumeButton.setImageResource(R.drawable.action_volume_on);
            }
        }
    }

    /**
     * Shows the selected station's image, decrypted from imageUrl with the station identifier as
     * key, behind a border drawable, or the default artwork when there is no station, no URL or a
     * result of one character or less.
     */
    public final void updateAlbumArt() {
        String a;
        boolean z;
        Station u = RadioStationManager.getInstance().getSelectedStation();
        if (u != null) {
            String str = u.imageUrl;
            if (str != null) {
                a = DeviceUtils.decryptAes(str, u.getIdentifier());
            } else {
                a = null;
            }
            if (a != null && a.length() > 1) {
                this.stationImageView.setImageUrl(a);
                this.stationImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mimageborder));
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        // The default artwork has no border; the image loader's listener in onCreate adds the
        // border back only when a remote load fails.
        if (!z) {
            this.stationImageView.setBackgroundDrawable(null);
            this.stationImageView.setImageDrawable(getResources().getDrawable(R.drawable.radyo_working200));
        }
    }

    /**
     * Opens at most one ShareDialog at a time and forgets it on dismiss; exceptions from creating
     * or showing it are ignored.
     */
    public final void showRecordingWarning() {
        if (this.recordingWarningDialog == null) {
            try {
                this.recordingWarningDialog = new ShareDialog(this);
                this.recordingWarningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ActivityNowPlaying.this.recordingWarningDialog = null;
                    }
                });
                this.recordingWarningDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Restarts the one-second Timer that refreshes elapsed time, bitrate and recording progress,
     * after stopping any earlier one. It reads RADYOPlayerService.currentSession directly, which
     * is why its callers start it only while the service is playing.
     */
    public final void startElapsedTimer() {
        stopElapsedTimer();
        this.elapsedTimer = new Timer();
        // For a recording, the end label is filled once with the recording's total duration, since
        // it doesn't change while the recording plays.
        Station stationFromItem = RADYOPlayerService.currentSession.getOwner();
        if (stationFromItem != null && stationFromItem.isRecording()) {
            Recording recording = (Recording) stationFromItem.getExtra("recording");
            if (recording != null) {
                this.recordingEndTimeText.setText(DeviceUtils.formatDuration((double) recording.duration));
            }
        }
        // Starts at once and repeats every 1000 ms on the Timer's own thread.
        this.elapsedTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // View updates are posted to the main looper, because the Timer thread may not
                // touch views.
                new Handler(AppHolder.contextHolder.context.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        Station station = RADYOPlayerService.currentSession.owner;
                        // Seconds since the session's elapsedTime, rounded. With elapsedTime
                        // 1000.0 and a current time of 1030.4 this gives 30.
                        int round = (int) Math.round(DeviceUtils.currentTimeSeconds() - RADYOPlayerService.currentSession.elapsedTime);
                        if (station == null || !station.isRecording()) {
                            ActivityNowPlaying.this.elapsedTimeText.setText(RADYOPlayerService.currentSession.getDurationText());
                        } else {
                            ActivityNowPlaying.this.elapsedTimeText.setText(DeviceUtils.formatDuration((double) round));
                        }
                        ActivityNowPlaying.this.bitrateText.setText(RADYOPlayerService.currentSession.sortOrder > 0 ? StringUtils.appendInt(new StringBuilder(), RADYOPlayerService.currentSession.sortOrder, " kb") : "");
                        // Progress is a percentage of the recording's duration: 30 seconds into a
                        // 120-second recording gives 0.25 and a progress of 25. It is updated only
                        // while the slider is visible.
                        if (ActivityNowPlaying.this.recordingSeekBar.getVisibility() == View.VISIBLE && station != null && station.isRecording()) {
                            Recording recording = (Recording) station.getExtra("recording");
                            if (recording != null) {
                                double d = (float) round / recording.duration;
                                ActivityNowPlaying.this.recordingSeekBar.setProgress((int) Math.round(d * 100.0));
                                ActivityNowPlaying.this.recordingCurrentTimeText.setText(ActivityNowPlaying.this.elapsedTimeText.getText());
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Removes any pending tick before posting a new one a second later, so calling it twice never
     * doubles the tick rate.
     */
    public final void startSleepTickLoop() {
        stopSleepTickLoop();
        if (this.tickHandler == null) {
            this.tickHandler = new Handler();
        }
        this.tickHandler.postDelayed(this.tickRunnable, 1000);
    }

    /**
     * cancel stops future runs and purge drops cancelled tasks; the null afterward is what the
     * elapsedTimer == null checks rely on.
     */
    public final void stopElapsedTimer() {
        if (this.elapsedTimer != null) {
            this.elapsedTimer.cancel();
            this.elapsedTimer.purge();
            this.elapsedTimer = null;
        }
    }

    /**
     * When this screen is the task root, backing out would leave the app, so after the default
     * handling MainActivity is started in a fresh or reused task with no animation.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            super.onBackPressed();

            Intent homeIntent = new Intent(this, MainActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(homeIntent);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Context-menu items share handleMenuAction with the popup menu; returning false lets normal
     * menu processing continue.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        handleMenuAction(menuItem);
        return false;
    }

    /**
     * Binds all views, sizes the artwork for the orientation and screen, attaches every control
     * listener, then syncs the screen with the current player state and handles the share and
     * last-station launch intents. It must run before the other update methods, which use the
     * bound view fields.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Stream 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys adjust playback
        // volume on this screen.
        setVolumeControlStream(3);
        setContentView(R.layout.activity_nowplaying);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RadyoActivity.showHomeIcon(this);
        this.sleepTimerText = (TextView) findViewById(R.id.textViewSleepTimer);
        this.recordingSeekBar = (SeekBar) findViewById(R.id.seekBarRec);
        this.recordingCurrentTimeText = (TextView) findViewById(R.id.textViewRecCurrentTimeLabel);
        this.recordingEndTimeText = (TextView) findViewById(R.id.textViewRecEndTimeLabel);
        this.recordingSliderView = (ViewGroup) findViewById(R.id.recordingSliderView);
        this.streamInfoPanel = (ViewGroup) findViewById(R.id.streamInfoPanel);
        this.rootView3 = (ViewGroup) findViewById(R.id.root);
        this.artistAndSongText = (TextView) findViewById(R.id.textViewArtistAndSong);
        this.stationText = (TextView) findViewById(R.id.textViewStation);
        this.bitrateText = (TextView) findViewById(R.id.textViewBitrate);
        this.elapsedTimeText = (TextView) findViewById(R.id.textViewTimeElapsed);
        this.stationImageView = (AsyncImageView) findViewById(R.id.imageView);
        this.imageViewHolder = (RelativeLayout) findViewById(R.id.imageViewHolder);
        this.statusText = (TextView) findViewById(R.id.textViewStatus);
        this.prevButton = (ImageButton) findViewById(R.id.buttonPrevNP);
        this.nextButton = (ImageButton) findViewById(R.id.buttonNextNP);
        this.favoriteButton = (ImageButton) findViewById(R.id.buttonFav);
        this.recordButton = (ImageButton) findViewById(R.id.buttonRec);
        this.playStopButton = (ImageButton) findViewById(R.id.buttonPlayStop);
        this.shareButton = (ImageButton) findViewById(R.id.buttonShare);
        this.volumeButton = (ImageButton) findViewById(R.id.buttonVolume);
        this.moreButton = (ImageButton) findViewById(R.id.buttonMore);
        this.appleMusicButton = (Button) findViewById(R.id.buttonAppleMusic);
        this.appleMusicContainer = (RelativeLayout) findViewById(R.id.containerAppleMusic);
        this.scanningIndicatorButton = (Button) findViewById(R.id.buttonScanningIndicator);
        this.extraInfoContainer = (ViewGroup) findViewById(R.id.extraInfoContainer);
        // Portrait clears FLAG_FULLSCREEN. Landscape sets it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // In portrait, DeviceUtils.mode above 640 gets 270 dp artwork and anything else gets 200
        // dp; the music button is always 2 dp narrower than the artwork and 20 dp tall.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (DeviceUtils.mode > 640) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.stationImageView.getLayoutParams();
                layoutParams.width = DeviceUtils.dpToPx(270);
                layoutParams.height = DeviceUtils.dpToPx(270);
                this.stationImageView.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.appleMusicButton.getLayoutParams();
                layoutParams2.width = DeviceUtils.dpToPx(268);
                layoutParams2.height = DeviceUtils.dpToPx(20);
                this.appleMusicButton.setLayoutParams(layoutParams2);
            } else {
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.stationImageView.getLayoutParams();
                layoutParams3.width = DeviceUtils.dpToPx(200);
                layoutParams3.height = DeviceUtils.dpToPx(200);
                this.stationImageView.setLayoutParams(layoutParams3);
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.appleMusicButton.getLayoutParams();
                layoutParams4.width = DeviceUtils.dpToPx(198);
                layoutParams4.height = DeviceUtils.dpToPx(20);
                this.appleMusicButton.setLayoutParams(layoutParams4);
            }
        } else if (getResources().getConfiguration().orientation != 2) {
        } else {
            // Landscape (orientation 2) resizes only when mode is 380 or less, to 160 dp; larger
            // landscape screens keep the sizes from the layout.
            if (DeviceUtils.mode <= 380) {
                RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) this.stationImageView.getLayoutParams();
                layoutParams5.width = DeviceUtils.dpToPx(160);
                layoutParams5.height = DeviceUtils.dpToPx(160);
                this.stationImageView.setLayoutParams(layoutParams5);
                RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) this.appleMusicButton.getLayoutParams();
                layoutParams6.width = DeviceUtils.dpToPx(158);
                layoutParams6.height = DeviceUtils.dpToPx(20);
                this.appleMusicButton.setLayoutParams(layoutParams6);
            }
        }
        // The loading dialog is centered and can't be cancelled, so a running link lookup can only
        // end through onStationFetched or a failed start in the share handler.
        this.progressDialog = new LoadingDialog(this);
        Window window = this.progressDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        this.progressDialog.setCancelable(false);
        // Opens the music app's store page with a URL-encoded referrer, preferring the Play Store
        // app; if that launch throws, the same page opens on the web.
        this.appleMusicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String str = DeviceUtils.urlEncode(MessageFormat.format("https://itunes.apple.com/subscribe?app=music&at={0}", "YOUR_AFFILIATE_TOKEN"));
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.apple.android.music&referrer=utm_source=" + str));
                    intent.setPackage("com.android.vending");
                    ActivityNowPlaying.this.startActivity(intent);
                } catch (Exception unused2) {
                    ActivityNowPlaying.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.apple.android.music&referrer=utm_source=" + str)));
                }
            }
        });
        // The border is removed once a remote image loads and put back when loading fails, so the
        // border frames only the default artwork.
        this.stationImageView.setFinishedLoadingListener(new FinishedLoadingListener() {

            @Override
            public void onLoadingFinished(AsyncImageView asyncImageView) {
                ActivityNowPlaying.this.stationImageView.setBackgroundDrawable(null);
            }

            @Override
            public void onLoadingFailed(AsyncImageView asyncImageView) {
                asyncImageView.setBackgroundDrawable(ActivityNowPlaying.this.getResources().getDrawable(R.drawable.mimageborder));
            }
        });
        // Swipe gestures on the artwork holder are wired before the buttons, and they reach the
        // next and previous listeners set below through callOnClick.
        initSwipeGestures();
        this.appleMusicButton.setOnTouchListener(new ButtonStyler.PressListener(this.appleMusicButton));
        ButtonStyler.style(this.favoriteButton);
        ButtonStyler.style(this.playStopButton);
        ButtonStyler.style(this.volumeButton);
        ButtonStyler.style(this.shareButton);
        ButtonStyler.style(this.recordButton);
        ButtonStyler.style(this.prevButton);
        ButtonStyler.style(this.nextButton);
        // Plays the next station, wrapping to the first when there is none. If the list is empty,
        // it reloads once and clicks itself again; later empty results only toast.
        this.nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stepping stations manually turns scan mode off so the scan doesn't move on right
                // after the jump.
                if (RadioStationManager.getInstance().scanMode) {
                    RadioStationManager.getInstance().setScanMode(false);
                }
                Station q = RadioStationManager.getInstance().getNextStation();
                if (q == null) {
                    q = RadioStationManager.getInstance().getFirstStation();
                }
                if (q != null) {

                    RadioStationManager.getInstance().playStation(q, true, false);
                } else {
                    if (ActivityNowPlaying.this.nextPrevAttempted) {
                        RADYOMain.instance.showToast(AppInfo.getString("NowPlayingNextPrevNoList"));
                    } else {
                        // The flag is set before the recursive click, so the second pass ends in
                        // the toast rather than looping if the list is still empty.
                        ActivityNowPlaying.this.nextPrevAttempted = true;

                        RadioStationManager.getInstance().reloadStations();
                        ActivityNowPlaying.this.nextButton.performClick();
                    }
                }
            }
        });
        // Mirror image of the next button: previous station, wrapping to the first, with the same
        // reload-once rule through the shared flag.
        this.prevButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (RadioStationManager.getInstance().scanMode) {
                    RadioStationManager.getInstance().setScanMode(false);
                }
                Station s = RadioStationManager.getInstance().getPreviousStation();
                if (s == null) {
                    s = RadioStationManager.getInstance().getFirstStation();
                }
                if (s != null) {

                    RadioStationManager.getInstance().playStation(s, true, false);
                } else {
                    if (ActivityNowPlaying.this.nextPrevAttempted) {
                        RADYOMain.instance.showToast(AppInfo.getString("NowPlayingNextPrevNoList"));
                    } else {
                        ActivityNowPlaying.this.nextPrevAttempted = true;

                        RadioStationManager.getInstance().reloadStations();
                        ActivityNowPlaying.this.prevButton.performClick();
                    }
                }
            }
        });
        this.stationImageView.setBackgroundDrawable(null);

        updateAlbumArt();
        this.scanningIndicatorButton.setText(AppInfo.getString("ScanningActive"));
        // Tapping the scan indicator turns scan mode off and hides the indicator right away,
        // before any event arrives.
        this.scanningIndicatorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RadioStationManager.getInstance().setScanMode(false);
                ActivityNowPlaying.this.scanningIndicatorButton.setVisibility(View.GONE);
            }
        });
        // Builds a fresh popup on every tap with the same station actions as the context menu, all
        // routed through handlePopupMenuItem to handleMenuAction.
        this.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(ActivityNowPlaying.this, ActivityNowPlaying.this.moreButton);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        ActivityNowPlaying.handlePopupMenuItem(ActivityNowPlaying.this, menuItem);
                        return false;
                    }
                });
                ActivityNowPlaying.this.optionsMenu = popupMenu.getMenu();
                // The pin item is added only on KitKat and later; the other five items are always
                // present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MenuItem add = ActivityNowPlaying.this.optionsMenu.add(0, 2, 0, AppInfo.getString("BarMenuItemPin"));
                    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                    add.setIcon(android.R.drawable.ic_menu_preferences);
                }

                MenuItem add2 = ActivityNowPlaying.this.optionsMenu.add(0, 3, 1, AppInfo.getString("BarMenuItemVideo"));
                add2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                add2.setIcon(android.R.drawable.ic_menu_preferences);
                ActivityNowPlaying.this.videoMenuItem = add2;
                MenuItem add3 = ActivityNowPlaying.this.optionsMenu.add(0, 4, 2, AppInfo.getString("BarMenuItemWebSearch"));
                add3.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                add3.setIcon(android.R.drawable.ic_menu_preferences);
                MenuItem add4 = ActivityNowPlaying.this.optionsMenu.add(0, 5, 3, AppInfo.getString("BarMenuItemWebsite"));
                add4.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                add4.setIcon(android.R.drawable.ic_menu_preferences);
                MenuItem add6 = ActivityNowPlaying.this.optionsMenu.add(0, 6, 4, AppInfo.getString("BarMenuItemAchor"));
                add6.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                add6.setIcon(android.R.drawable.ic_menu_preferences);
                // Items 6 and 7 share order value 4; ties keep the order in which items were
                // added.
                MenuItem add8 = ActivityNowPlaying.this.optionsMenu.add(0, 7, 4, AppInfo.getString("SetAlarmToStation"));
                add8.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                add8.setIcon(android.R.drawable.ic_menu_preferences);
                popupMenu.show();
            }
        });
        // A long press toggles between restoreVolume and muteVolume without opening the volume
        // dialog, then refreshes the icon.
        this.volumeButton.setLongClickable(true);
        this.volumeButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                RADYOPlayerService service = RADYOMain.instance.playerService;
                if (service != null) {
                    if (service.isAudioOutputActive()) {
                        service.restoreVolume();
                    } else {
                        service.muteVolume();
                    }

                    ActivityNowPlaying.onVolumeChanged(ActivityNowPlaying.this);
                }
                return true;
            }
        });
        // A short press calls restoreVolume when isAudioOutputActive is true; otherwise it opens
        // the volume dialog, whose dismissal refreshes the icon.
        this.volumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RADYOPlayerService service = RADYOMain.instance.playerService;
                if (service != null && service.isAudioOutputActive()) {
                    service.restoreVolume();


                    ActivityNowPlaying.onVolumeChanged(ActivityNowPlaying.this);
                    return;
                }
                ActivityNowPlaying.this.volumeDialog = new VolumeDialog(ActivityNowPlaying.this);
                ActivityNowPlaying.this.volumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ActivityNowPlaying.this.volumeDialog = null;
                        ActivityNowPlaying.this.updateVolumeIcon();
                    }
                });
                ActivityNowPlaying.this.volumeDialog.show();
            }
        });
        this.recordingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Only user drags seek. Progress set by the elapsed timer arrives with the flag
                // false, so playback is not sent back to where it already is. A drag to 50 of 100
                // seeks to 0.5.
                if (z) {
                    double d = i;
                    double max = seekBar.getMax();
                    RadioStationManager.getInstance().seekToFraction(d / max);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Sharing needs a link. Without one, this click starts a lookup and shows the loading
        // dialog; with one, it offers four targets and hands the composed message to
        // RADYOMain.shareLink.
        this.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Station station = RadioStationManager.getInstance().selectedStation;
                if (station == null) {
                    return;
                }
                String str2 = station.getExtraString("link");
                // With no cached link, a lookup is started and this click ends. onStationFetched
                // clicks share again when the lookup succeeds.
                if (str2 == null) {
                    // When no lookup could start (a station type other than normal or custom), a
                    // leftover loading dialog is closed and nothing is shared.
                    if (!ActivityNowPlaying.fetchRadyoLink(ActivityNowPlaying.this, ActivityNowPlaying.this.radyoLinkRequest, station)) {
                        if (ActivityNowPlaying.this.progressDialog.isShowing()) {
                            ActivityNowPlaying.this.progressDialog.dismiss();
                        }
                        return;
                    }

                    // The message is set before showing, and show is skipped when the dialog is
                    // already up, so repeated clicks during a lookup don't stack dialogs.
                    ActivityNowPlaying.this.progressDialog.setMessage(AppInfo.getString("PleaseWaitFetchingRadyoLink"));
                    if (!ActivityNowPlaying.this.progressDialog.isShowing()) {
                        ActivityNowPlaying.this.progressDialog.show();
                    }
                    return;
                }
                // Choice index 0 is Twitter, 1 Facebook, 2 WhatsApp and 3 the system share option;
                // the message code below depends on this order.
                String[] strArr = {"Twitter", "Facebook", "WhatsApp", AppInfo.getString("ShareOnOther")};
                final String str3 = str2;
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNowPlaying.this);
                builder.setSingleChoiceItems(strArr, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A negative index means nothing was chosen, so no share happens.
                        if (i < 0) {
                            return;
                        }
                        Station f = RadioStationManager.getInstance().selectedStation;
                        // The cached link, wrapped in parentheses, is the last argument of the
                        // message templates.
                        String format = StringUtils.appendPair(StringUtils.builderOf(" ("), str3, ")");
                        String network = "TWITTER";
                        String message;
                        if (f != null) {
                            String stationName = f.name;
                            if (stationName != null && stationName.length() > 0) {
                                Recording recording = null;
                                Station.buildShareUrl(true, f, null, null);
                                HistoryEntry historyEntry;
                                // The song text comes from the first entry of RecordingList. With
                                // no entries, the message is empty but the link is still shared.
                                ArrayList<HistoryEntry> arrayList = RecordingList.getInstance().items;
                                if (arrayList != null && arrayList.size() > 0) {
                                    historyEntry = arrayList.get(0);
                                } else {
                                    historyEntry = null;
                                }
                                if (historyEntry != null) {
                                    // When both lines of the entry are empty the result is exactly
                                    // " - ", which selects the template without song text; a
                                    // recording uses its own template with its title.
                                    String format2 = MessageFormat.format("{0} - {1}", historyEntry.line1, historyEntry.line2);
                                    if (f.isRecording()) {
                                        recording = (Recording) f.getExtra("recording");
                                    }
                                    if (i == 1) {
                                        message = recording != null ? MessageFormat.format(AppInfo.getString("faceMessageRecording"), recording.getTitle(), stationName) : format2.contentEquals(" - ") ? MessageFormat.format(AppInfo.getString("faceMessage"), stationName, format) : MessageFormat.format(AppInfo.getString("faceMessage2"), stationName, format2, format);
                                        network = "FACEBOOK";
                                    } else if (i == 0) {
                                        message = recording != null ? MessageFormat.format(AppInfo.getString("twitterMsgRecording"), recording.getTitle(), stationName) : format2.contentEquals(" - ") ? MessageFormat.format(AppInfo.getString("twitterMsgFormat"), stationName, format) : MessageFormat.format(AppInfo.getString("twitterMsgFormat2"), stationName, format2, format);
                                    } else if (i == 2) {
                                        message = recording != null ? MessageFormat.format(AppInfo.getString("whatsappMsgRecording"), recording.getTitle(), stationName) : format2.contentEquals(" - ") ? MessageFormat.format(AppInfo.getString("whatsappMsgFormat"), stationName, format) : MessageFormat.format(AppInfo.getString("whatsappMsgFormat2"), stationName, format2, format);
                                        network = "WHATSAPP";
                                    } else if (i == 3) {
                                        // The "other" target reuses the WhatsApp templates and
                                        // differs only in the network tag.
                                        message = recording != null ? MessageFormat.format(AppInfo.getString("whatsappMsgRecording"), recording.getTitle(), stationName) : format2.contentEquals(" - ") ? MessageFormat.format(AppInfo.getString("whatsappMsgFormat"), stationName, format) : MessageFormat.format(AppInfo.getString("whatsappMsgFormat2"), stationName, format2, format);
                                        network = "OTHER";
                                    } else {
                                        message = "";
                                    }
                                } else {
                                    message = "";
                                }
                            } else {
                                message = "";
                            }
                        } else {
                            message = "";
                        }
                        try {
                            dialogInterface.dismiss();
                        } catch (Exception unused) {
                        }
                        // shareLink receives the message, the network tag (TWITTER unless set
                        // otherwise) and the raw link.
                        RADYOMain.instance.shareLink(ActivityNowPlaying.this, message, network, str3);
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }
        });

        // Recording requires the warning to be accepted once and remembered in AppSettings; after
        // that, each click toggles recording unless scan mode is on.
        this.recordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!AppSettings.getInstance().getBoolean("recWarningAccept", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNowPlaying.this);


                    builder.setTitle("");
                    builder.setMessage(AppInfo.getString("recWarning"));
                    // The labels are swapped on purpose: the positive button carries the deny text
                    // and does nothing, and the negative button carries the accept text.
                    builder.setPositiveButton(AppInfo.getString("recDeny"), (DialogInterface.OnClickListener) null);
                    builder.setNegativeButton(AppInfo.getString("recAccept"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Accepting saves the flag and clicks record again, so the same tap
                            // goes on to start recording without a second tap.
                            AppSettings.getInstance().put("recWarningAccept", Boolean.TRUE, false);
                            ActivityNowPlaying.this.recordButton.performClick();
                        }
                    });

                    Dialog create = builder.create();
                    create.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ActivityNowPlaying.this.currentDialog2 = null;
                        }
                    });
                    // Only one tracked dialog exists at a time, so a dialog still held in
                    // currentDialog2 is dismissed before the new one takes its place.
                    if (ActivityNowPlaying.this.currentDialog2 != null) {
                        try {
                            ActivityNowPlaying.this.currentDialog2.dismiss();
                        } catch (Exception unused) {
                        }
                    }
                    ActivityNowPlaying.this.currentDialog2 = create;
                    create.show();

                } else if (!RadioStationManager.getInstance().scanMode) {


                    if (!RadioStationManager.getInstance().isRecording()) {
                        RadioStationManager.getInstance().startRecording();
                    } else {
                        RadioStationManager.getInstance().stopRecording();
                    }


                    ActivityNowPlaying.onRecordClicked(ActivityNowPlaying.this);
                }
            }
        });
        // Stops a smart retry when one is active, leaves scan mode when scanning, and otherwise
        // toggles between stopping playback and playing the selected station.
        this.playStopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (RadioStationManager.getInstance().smartRetryActive) {
                    RadioStationManager.getInstance().stopSmartRetry();
                    ActivityNowPlaying.onPlayStopClicked(ActivityNowPlaying.this);
                } else if (!RadioStationManager.getInstance().scanMode) {
                    if (RadioStationManager.getInstance().isServicePlaying()) {
                        RadioStationManager.getInstance().stopPlayback();
                    } else {
                        Station station = RadioStationManager.getInstance().selectedStation;
                        if (station != null) {

                            RadioStationManager.getInstance().playStation(station, true, false);
                        }
                    }

                    ActivityNowPlaying.onPlayStopClicked(ActivityNowPlaying.this);
                } else {
                    RadioStationManager.getInstance().setScanMode(false);
                }
            }
        });
        // Toggles the favorite state of the selected station, except for recordings, then
        // refreshes the icon without waiting for the favorites event.
        this.favoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Station station = RadioStationManager.getInstance().selectedStation;
                if (station != null && !station.isRecording()) {
                    if (station.favorite) {


                        RadioStationManager.getInstance().removeFavorite(station);
                    } else {

                        RadioStationManager.getInstance().addFavorite(station);
                    }

                    ActivityNowPlaying.onFavoriteClicked(ActivityNowPlaying.this);
                }
            }
        });
        // A service that is already playing when the screen is created gets its elapsed timer at
        // once; onResume restarts it too, and the restart stops the earlier timer first.
        if (this.elapsedTimer == null && RadioStationManager.getInstance().isServicePlaying()) {
            startElapsedTimer();
        }
        updateStreamInfo(false);
        updateInfoVisibility();
        updateControls();
        refreshAdBanner();
        Intent intent = getIntent();
        // A launch with extra_action SHOW_SHARE runs the share flow as if the user had tapped
        // share.
        if (intent != null && intent.hasExtra("extra_action") && intent.getStringExtra("extra_action").equalsIgnoreCase("SHOW_SHARE")) {

            this.shareButton.performClick();
        }
        // With no selected station share starts disabled; the station-change event turns it back
        // on.
        if (RadioStationManager.getInstance().getSelectedStation() == null) {
            this.shareButton.setEnabled(false);
        }

        // Runs last, so every listener and view is ready before a saved station starts playing.
        handleLastStationIntent();
    }

    /**
     * Fills the context menu with the same six station actions as the popup, stored in optionsMenu
     * and handled by onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        this.optionsMenu = contextMenu;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MenuItem add = this.optionsMenu.add(0, 2, 0, AppInfo.getString("BarMenuItemPin"));
            add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            add.setIcon(android.R.drawable.ic_menu_preferences);
        }
        MenuItem add2 = this.optionsMenu.add(0, 3, 1, AppInfo.getString("BarMenuItemVideo"));
        add2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        add2.setIcon(android.R.drawable.ic_menu_preferences);
        MenuItem add3 = this.optionsMenu.add(0, 4, 2, AppInfo.getString("BarMenuItemWebSearch"));
        add3.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        add3.setIcon(android.R.drawable.ic_menu_preferences);
        MenuItem add4 = this.optionsMenu.add(0, 5, 3, AppInfo.getString("BarMenuItemWebsite"));
        add4.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        add4.setIcon(android.R.drawable.ic_menu_preferences);
        MenuItem add6 = this.optionsMenu.add(0, 6, 4, AppInfo.getString("BarMenuItemAchor"));
        add6.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        add6.setIcon(android.R.drawable.ic_menu_preferences);
        MenuItem add8 = this.optionsMenu.add(0, 7, 4, AppInfo.getString("SetAlarmToStation"));
        add8.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        add8.setIcon(android.R.drawable.ic_menu_preferences);
    }

    /**
     * Adds icon actions for chat (when AllowChat, default true), equalizer, sleep timer, alarms
     * and exit, plus seven section items numbered 2001 to 2007 that go to overflow;
     * onOptionsItemSelected maps these ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (AppSettings.getInstance().getBoolean("AllowChat", true)) {
            MenuItem add = menu.add(0, 1023, 0, "");

            // The icon-only items always show. The section items below never do, so they appear in
            // the overflow menu.
            add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            add.setIcon(R.drawable.ic_chat);
        }
        MenuItem add2 = menu.add(0, 1050, 0, "");
        add2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add2.setIcon(R.drawable.action_equalizer);
        MenuItem add3 = menu.add(0, 1020, 0, "");
        add3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add3.setIcon(R.drawable.device_access_sleep);
        // The sleep item is stored before updateSleepTimerState runs, because that method does
        // nothing while the item is null.
        this.sleepTimerMenuItem = add3;
        updateSleepTimerState();

        MenuItem add4 = menu.add(0, 1010, 0, "");
        add4.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add4.setIcon(R.drawable.device_access_alarms);
        MenuItem add6 = menu.add(0, 1009, 0, "");
        add6.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add6.setIcon(R.drawable.action_power_switch);
        MenuItem add8 = menu.add(0, 2001, 0, "");
        add8.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        add8.setTitle(AppInfo.getString("SectionHome"));
        MenuItem add10 = menu.add(0, 2002, 0, "");
        add10.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        add10.setTitle(AppInfo.getString("SectionRegions"));
        MenuItem add12 = menu.add(0, 2003, 0, "");
        add12.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        add12.setTitle(AppInfo.getString("SectionFavorites"));
        MenuItem add14 = menu.add(0, 2004, 0, "");
        add14.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        add14.setTitle(AppInfo.getString("SectionRecordings"));
        MenuItem add16 = menu.add(0, 2005, 0, "");
        add16.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        add16.setTitle(AppInfo.getString("SectionMostListened"));
        MenuItem add18 = menu.add(0, 2006, 0, "");
        add18.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        add18.setTitle(AppInfo.getString("SectionCustomStations"));
        MenuItem add20 = menu.add(0, 2007, 0, "");
        add20.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        add20.setTitle(AppInfo.getString("SectionHistory"));

        return true;
    }

    /**
     * Mirrors the ad teardown in refreshAdBanner, then recycles the root view tree and hides the
     * keyboard for this window before the default destroy.
     */
    @Override
    public void onDestroy() {
        if (this.adLoadRunnable != null) {
            this.handler.removeCallbacks(this.adLoadRunnable);
            this.adLoadRunnable = null;
        }
        if (this.adImageView != null) {
            this.adContainer.removeView(this.adImageView);
            this.adImageView = null;
        }
        if (this.adView != null) {
            this.adView.pause();
            this.adView.setAdListener(null);
            this.adContainer.removeView(this.adView);
            this.streamInfoPanel.removeView(this.adContainer);
            this.adView.destroy();
            this.adView = null;
            this.adContainer = null;
        }
        DeviceUtils.recycleView(this.rootView3);
        RADYOMain.instance.dismissInputWindow(getWindow().getDecorView().getWindowToken());
        this.adView = null;
        super.onDestroy();
    }

    /**
     * Handles the toolbar and overflow items. Sleep timer, exit, chat, equalizer and home are
     * matched first, then the switch covers alarms and the sections; unknown ids go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Station u = RadioStationManager.getInstance().getSelectedStation();
        int itemId = menuItem.getItemId();
        // The sleep timer dialog is kept in a field so onSaveInstanceState can dismiss it;
        // dismissal clears the field.
        if (itemId == 1020) {
            this.sleepTimerDialog = new TimerDialog(this);
            this.sleepTimerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ActivityNowPlaying.this.sleepTimerDialog = null;
                }
            });
            this.sleepTimerDialog.show();
            return true;
        } else if (itemId == 1009) {
            try {
                showExitDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (itemId == 1023) {
            openChatRoom();
            return true;
        } else if (itemId == 1050) {
            requestEqualizerPermission();
            return true;
        } else if (itemId == android.R.id.home) {
            RadyoTrek.EventParams homeTrack = new RadyoTrek.EventParams();
            homeTrack.put("target", "bar_home");
            RadyoTrek.logEventWithParams("menu_option_select", homeTrack.build());
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        switch (itemId) {
            case 1010: {
                Intent intent3 = new Intent(this, ActivityRadioAlarms.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent3);
                return true;
            }
            // With a selected station opens the alarm form for it; without one, an OK-only alert
            // explains that there is no station yet.
            case 1011:
                if (u != null) {
                    Intent intent2 = new Intent(this, ActivityRadioAlarmForm.class);
                    intent2.putExtra("st", u.type.code);
                    intent2.putExtra("i", u.getIdentifier());
                    startActivity(intent2);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(AppInfo.getString("alarmHasNoStationYet"));
                    builder.setNeutralButton(AppInfo.getString("OK"), (DialogInterface.OnClickListener) null);
                    builder.create().show();
                }
                return true;
            case 2001: {
                RadyoTrek.EventParams home = new RadyoTrek.EventParams();
                home.put("target", "home");
                RadyoTrek.logEventWithParams("menu_option_select", home.build());
                Intent homeIntent = new Intent(this, MainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                return true;
            }
            case 2002: {
                RadyoTrek.EventParams region = new RadyoTrek.EventParams();
                region.put("target", "region");
                RadyoTrek.logEventWithParams("menu_option_select", region.build());
                // Section items finish this screen and open their target in a cleared new task
                // without transition animation, so back doesn't return here.
                finish();
                Intent regionsIntent = new Intent(this, ActivityRegions.class);
                regionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(regionsIntent);
                overridePendingTransition(0, 0);
                return true;
            }
            case 2003: {
                RadyoTrek.EventParams fav = new RadyoTrek.EventParams();
                fav.put("target", "favorites");
                RadyoTrek.logEventWithParams("menu_option_select", fav.build());
                finish();
                Intent favIntent = new Intent(this, ActivityFavorites.class);
                // Favorites uses TASK_ON_HOME instead of CLEAR_TASK, so backing out of it returns
                // to the home screen.
                favIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(favIntent);
                overridePendingTransition(0, 0);
                return true;
            }
            case 2004: {
                RadyoTrek.EventParams recordings = new RadyoTrek.EventParams();
                recordings.put("target", "recordings");
                RadyoTrek.logEventWithParams("menu_option_select", recordings.build());
                finish();
                Intent recordingsIntent = new Intent(this, ActivityRecordings.class);
                recordingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(recordingsIntent);
                overridePendingTransition(0, 0);
                return true;
            }
            case 2005: {
                RadyoTrek.EventParams mostListened = new RadyoTrek.EventParams();
                mostListened.put("target", "most_listened");
                RadyoTrek.logEventWithParams("menu_option_select", mostListened.build());
                finish();
                Intent mostListenedIntent = new Intent(this, ActivityMostListened.class);
                mostListenedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mostListenedIntent);
                overridePendingTransition(0, 0);
                return true;
            }
            case 2006: {
                RadyoTrek.EventParams customStations = new RadyoTrek.EventParams();
                customStations.put("target", "custom_stations");
                RadyoTrek.logEventWithParams("menu_option_select", customStations.build());
                finish();
                Intent customIntent = new Intent(this, ActivityCustomStations.class);
                customIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(customIntent);
                overridePendingTransition(0, 0);
                return true;
            }
            case 2007: {
                RadyoTrek.EventParams history = new RadyoTrek.EventParams();
                history.put("target", "song_history");
                RadyoTrek.logEventWithParams("menu_option_select", history.build());
                finish();
                Intent historyIntent = new Intent(this, ActivitySonghistory.class);
                historyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(historyIntent);
                overridePendingTransition(0, 0);
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Undoes onResume: stops listening to events, stops both one-second loops, pauses the ad and
     * clears the global pointer to this screen.
     */
    @Override
    public void onPause() {
        RdyEventBus.getInstance().unregister(this);
        stopElapsedTimer();

        stopSleepTickLoop();
        if (this.adView != null) {
            this.adView.pause();
        }
        // RADYOMain points at this screen only between onResume and onPause.
        RADYOMain.instance.nowPlayingActivity = null;
        super.onPause();
    }

    /**
     * Returning true without changes keeps the menu built in onCreateOptionsMenu as it is.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Maps event ordinals to the refresh each one needs. The ordinals rely on the declaration
     * order of RdyEventBus.EventType, so reordering that enum changes which branch runs.
     */
    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object obj) {
        eventType.name();
        // Events are matched by their position in RdyEventBus.EventType
        switch (eventType.ordinal()) {
            case 1:
            case 39:
            case 40:
                updateRecordIcon();
                return;
            case 3:
                updateFavoriteIcon();
                return;
            case 7:
            case 33:
                // These two events refresh the ad banner only when RADYOMain reports premium;
                // refreshAdBanner then builds or removes the banner depending on the ads setting.
                if (RADYOMain.instance.isPremium()) {
                    refreshAdBanner();
                }
                return;
            case 8:
            case 17:
                updateControls();
                return;
            case 12:
                this.statusText.setText(RADYOMain.instance.getStatusText());
                return;
            case 15:
                updateStreamInfo(false);
                return;
            case 16:
                this.stationImageView.clearImageUrl();
                this.stationImageView.setBackgroundDrawable(null);
                updateAlbumArt();
                // A station change re-enables share, which onCreate may have disabled while no
                // station was selected.
                if (!this.shareButton.isEnabled()) {
                    this.shareButton.setEnabled(true);
                }
                updateFavoriteIcon();


                // During scan mode only the station name shows, since metadata from the stream
                // being scanned isn't shown.
                if (RadioStationManager.getInstance().isScanMode()) {
                    updateStreamInfo(true);
                } else {
                    updateStreamInfo(false);
                }
                updateInfoVisibility();
                updateControls();
                return;
            case 18: {
                this.stationImageView.clearImageUrl();
                this.stationImageView.setBackgroundDrawable(null);
                updateAlbumArt();
                // The session description holds an image URL that replaces the station art when
                // present; the music button shows only while the session has a title.
                String str = RADYOPlayerService.currentSession.description;
                if (str != null) {
                    this.stationImageView.setImageUrl(str);
                }
                if (RADYOPlayerService.currentSession.getTitle() != null) {
                    this.appleMusicContainer.setVisibility(View.VISIBLE);
                    return;
                }
                this.appleMusicContainer.setVisibility(View.GONE);
                return;
            }
            case 19:
                updatePlayStopIcon();
                updateRecordIcon();

                // The null check keeps a timer that is already running from restarting on every
                // state change.
                if (this.elapsedTimer == null && RadioStationManager.getInstance().isServicePlaying()) {
                    startElapsedTimer();

                }
                // Playing and other active states return here. Paused, connecting, stopping and
                // stopped reset the art and clear the song and bitrate labels.
                if (RADYOPlayerService.state != RADYOPlayerService.PlayerState.STATE_PAUSED && RADYOPlayerService.state != RADYOPlayerService.PlayerState.STATE_CONNECTING && RADYOPlayerService.state != RADYOPlayerService.PlayerState.STATE_STOPPING && RADYOPlayerService.state != RADYOPlayerService.PlayerState.STATE_STOPPED) {
                    return;
                }

                this.stationImageView.clearImageUrl();
                this.stationImageView.setBackgroundDrawable(null);
                updateAlbumArt();
                this.artistAndSongText.setText("");
                this.bitrateText.setText("");
                this.appleMusicContainer.setVisibility(View.GONE);
                return;
            case 27:
            case 28:
                updateSleepTimerState();
                return;
            case 31:
                updateAlbumArt();
                updateStreamInfo(false);
                return;
            case 46:
                refreshAdBanner();
                return;
            default:
        }
    }

    /**
     * Publishes this screen to RADYOMain, registers for 15 event types and refreshes every label
     * and icon from the current player state. Exceptions in that block are printed without
     * stopping the rest of onResume, which resumes the ad and syncs the sleep timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        RADYOMain.instance.nowPlayingActivity = this;

        try {
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SLEEP_TIMER_FINISHED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SLEEP_TIMER_STARTED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.FAVORITES_CHANGED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.STARTED_RECORDING);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.STOPPED_RECORDING);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RadioRecordingChanged);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SELECTED_STATION_CHANGED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.METADATA_CHANGED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.MediaArtChanged);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_STATUS_TEXT_CHANGED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_LASTSTATE_CHANGED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SCANMODE_DEACTIVATED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SCANMODE_ACTIVATED);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.DEACTIVATED_PREMIUM);
            RdyEventBus.getInstance().register(this, RdyEventBus.EventType.ACTIVATED_PREMIUM);
            // startElapsedTimer stops any timer left over from onCreate, so only one runs.
            if (RadioStationManager.getInstance().isServicePlaying()) {
                startElapsedTimer();
            }
            updateStreamInfo(false);

            // Session artwork from description takes priority; without it the station art is used.
            // With no session at all, the art is left as it is.
            if (RADYOPlayerService.currentSession != null) {
                if (RADYOPlayerService.currentSession.description != null) {
                    this.stationImageView.setImageUrl(RADYOPlayerService.currentSession.description);
                } else {
                    updateAlbumArt();
                }
            }
            String title = RADYOPlayerService.currentSession != null ? RADYOPlayerService.currentSession.getTitle() : null;
            if (title != null) {
                this.appleMusicContainer.setVisibility(View.VISIBLE);

            } else {
                this.appleMusicContainer.setVisibility(View.GONE);
            }
            updateFavoriteIcon();
            updatePlayStopIcon();
            updateRecordIcon();
            updateVolumeIcon();
            this.statusText.setText(RADYOMain.instance.getStatusText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.adView != null) {
            this.adView.resume();
        }
        try {
            RadyoTrek.logEvent("nowplaying_onresume");
        } catch (Exception unused) {
        }
        // updateSleepTimerState already starts the loop when time remains and the menu exists; the
        // explicit start below also covers the case where the menu hasn't been built yet.
        updateSleepTimerState();
        if (SleepTimer.getInstance().getRemaining() > 0) {
            startSleepTickLoop();
        }
    }

    /**
     * Dismisses every tracked dialog and stops the elapsed timer when state is saved, so no dialog
     * survives into a recreated activity. Dismiss errors are ignored and the fields are cleared
     * anyway.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.sleepTimerDialog != null) {
            try {
                this.sleepTimerDialog.dismiss();
            } catch (Exception unused) {
            }
            this.sleepTimerDialog = null;
        }
        if (this.recordingWarningDialog != null) {
            try {
                this.recordingWarningDialog.dismiss();
            } catch (Exception unused2) {
            }
            this.recordingWarningDialog = null;
        }
        if (this.volumeDialog != null) {
            try {
                this.volumeDialog.dismiss();
            } catch (Exception unused3) {
            }
            this.volumeDialog = null;
        }
        if (this.currentDialog2 != null) {
            try {
                this.currentDialog2.dismiss();
            } catch (Exception unused4) {
            }
            this.currentDialog2 = null;
        }
        stopElapsedTimer();
    }

    /**
     * The receiver registration lasts from onStart to onStop; the handle is kept for the matching
     * unregister.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.serviceBinding = ShortcutReceiver.register(this);
    }

    @Override
    public void onStop() {
        ShortcutReceiver.unregister(this, this.serviceBinding);
        super.onStop();
    }

    /**
     * Removes every pending tick of the shared runnable; the handler itself is kept for reuse.
     */
    public final void stopSleepTickLoop() {
        if (this.tickHandler != null) {
            this.tickHandler.removeCallbacks(this.tickRunnable);
        }
    }

    /**
     * Makes the artwork holder a swipe target: pressing shrinks it, dragging moves it sideways by
     * up to 100 px, and releasing springs it back, then changes station if the drag was long
     * enough.
     */
    public final void initSwipeGestures() {
        this.imageViewHolder.setOnTouchListener(new View.OnTouchListener() {
            // Raw X at the moment of touch-down; move and up events measure their offset from it.
            public float downX;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN; the view shrinks to 90% as press feedback.
                if (action == 0) {
                    this.downX = motionEvent.getRawX();
                    motionEvent.getRawY();
                    view.setScaleX(0.9f);
                    view.setScaleY(0.9f);
                    view.getX();
                    motionEvent.getRawX();
                    view.getY();
                    motionEvent.getRawY();
                } else if (action == 1) {
                    // Action 1 is ACTION_UP. The offset is measured before the spring-back
                    // animation, so the switch decision uses the finger's actual travel.
                    final float rawX2 = motionEvent.getRawX() - this.downX;
                    view.animate().translationX(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(100).setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // More than 50 px right goes to the previous station and more than 50
                            // px left to the next one; a smaller drag only springs back. A 150 px
                            // drag moves the view just 100 px but still counts as 150.
                            if (rawX2 > 50.0f) {
                                ActivityNowPlaying.this.prevButton.callOnClick();
                            } else if (rawX2 < -50.0f) {
                                ActivityNowPlaying.this.nextButton.callOnClick();
                            }
                        }
                    });
                } else if (action == 2) {
                    // Action 2 is ACTION_MOVE. The drag is clamped to ±100 px, so a 140 px drag
                    // moves the view only 100 px.
                    float rawX3 = motionEvent.getRawX() - this.downX;
                    if (rawX3 < -100.0f) {
                        rawX3 = -100.0f;
                    } else if (rawX3 > 100.0f) {
                        rawX3 = 100.0f;
                    }
                    view.setTranslationX(rawX3);
                } else {
                    // Any other action, such as cancel, isn't consumed.
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Class name plus creation time, so two instances created at different times get different
     * identifiers.
     */
    @Override
    public String uniqueOwnerIdentification() {
        return ActivityNowPlaying.class.getName() + this.creationTime;
    }
}
