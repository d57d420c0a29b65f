/*
 * Drives the compact now-playing bar. It is a LinearLayout inflated from either the normal layout
 * or the bigger car layout, and it refreshes its buttons, texts and artwork from
 * RadioStationManager and RADYOPlayerService state. onFinishInflate looks up and wires the child
 * views, then adds the view as a lifecycle observer of its host context. onResume subscribes to
 * RdyEventBus and repaints everything, onRdyEventHappened routes each later event to the matching
 * update method, and onPause unsubscribes and dismisses any open dialog or pending link request.
 * When the static car-mode flag no longer matches the layout this instance came from, switchMode
 * inflates the other layout at the same position in the parent and removes this view.
 */
package com.quasato.RADYO;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.ExitCarModeClickListener;
import unnamed.CarModeClickListener;
import unnamed.ChatManager;
import unnamed.AppConfig;
import unnamed.Clock;
import unnamed.Country;
import unnamed.DeviceUtils;
import unnamed.SleepTimer;
import unnamed.HistoryEntry;
import unnamed.HttpRequest;
import unnamed.ItemData;
import unnamed.LoadingDialog;
import unnamed.RdyEventBus;
import unnamed.Recording;
import unnamed.RecordingList;
import unnamed.ShareDialog;
import unnamed.ShortcutReceiver;
import unnamed.StationFetchCallback;
import unnamed.StringUtils;
import unnamed.Station;
import unnamed.TimerDialog;
import unnamed.TouchFeedbackListener;
import unnamed.ButtonStyler;
import unnamed.PermissionListener;
import unnamed.VolumeDialog;

/**
 * Implements RdyEventBus.Listener so bus events reach onRdyEventHappened, and
 * DefaultLifecycleObserver so the host's lifecycle callbacks control subscription and cleanup.
 */
public class MiniPlayerView extends LinearLayout implements RdyEventBus.Listener, DefaultLifecycleObserver {

	/**
	 * Process-wide flag that is read at inflate time to choose the layout. Each instance compares
	 * it with ownCarMode in onResume to detect a stale layout. Change it through setInCarMode so
	 * registered views are notified.
	 */
	public static boolean inCarMode = false;

	/**
	 * Converts the screen height to dp as s / (d / 160), then requires more than 410 to remain
	 * after subtracting 172 and, when AppConfig is not enabled, another 50. Example: s=1920 and
	 * d=480 give 640, and 640-0-172=468>410, so the bar is shown. With AppConfig disabled,
	 * 640-50-172=418 still passes. With s=1600, sdp is 533 and 533-172=361, so the bar is hidden.
	 */
	public static
	boolean shouldShowMiniPlayer() {
		if (!isMiniPlayerEnabled()) {
			return false;
		}

		final int s = DeviceUtils.getScreenHeight();
		final float d = DeviceUtils.density;
				
		final float sdp = s / (d / 160.0f);
		final int minHeightDp = 172;
		
		// The int cast truncates, so an sdp of 640.9 counts as 640.
		if ((((int)sdp) - (AppConfig.getInstance().isEnabled() ? 0 : 50) - minHeightDp) > 410) {
			return true;
		}
		
		return false;
	}
	
	public static
	void inflateInto(Context ctx, ViewGroup parent) {
	
		if (shouldShowMiniPlayer()) {
			LayoutInflater.from(ctx).inflate((inCarMode ? R.layout.mini_player_bigger_view : R.layout.mini_player_view), parent, true);
		}
		
	}
	
	/**
	 * The setting is inverted: "nowplfull" true means the mini player is off. When the key is
	 * missing, the default false leaves the mini player enabled.
	 */
	public static boolean isMiniPlayerEnabled() {
		return !AppSettings.getInstance().getBoolean("nowplfull", false);
	}
	
	/**
	 * Takes a View so it can serve as an OnClickListener method reference. The view argument is
	 * ignored.
	 */
	public static void openFullPlayer(View view) {
		RADYOMain.instance.showNowPlaying(null);
	}
	
    public static void setInCarMode(boolean b) {
    	// The event is posted only on a real change. Views registered on the bus handle it right
    	// away. Paused views are unregistered, so they catch up in onResume by comparing
    	// ownCarMode with inCarMode.
    	if (inCarMode == b) {
    		return;
    	}
    	inCarMode = b;
    	
    	RdyEventBus.getInstance().post(RdyEventBus.EventType.MINIPLAYER_CHANGED_MODE, null);
	}
	
	public long factoryId = Clock.now();

	public long getFactoryId() {
		return factoryId;
	}

    public MiniPlayerView(Context ctx, AttributeSet attrs) {
        
    	super(ctx, attrs);
        // The tag is the simple class name "MiniPlayerView", so findViewWithTag with that string
        // finds this view.
        setTag(MiniPlayerView.class.getSimpleName());	
	
	}

    public static final String TAG = DeviceUtils.getClassTag(MiniPlayerView.class);
    
    /**
     * Records which layout this instance was built from: true means the bigger car layout.
     * onFinishInflate sets it from whether a car button exists, not from inCarMode.
     */
    public boolean ownCarMode = false;
    
    private void setOwnCarMode(boolean b) {
    	ownCarMode = b;
    }
    
    /**
     * Filled in onFinishInflate. References to views that the current layout lacks stay null,
     * which is why several update methods null-check them.
     */
    public ViewGroup root;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ImageButton playStopButton;
    public ImageButton favoriteButton;
    public ImageButton recButton;
    public AsyncImageView imageView;
    public TextView statusText;
    public TextView titleText;
    public TextView subtitleText;
    public ImageButton timerButton;
    public ImageButton volumeButton;
    public ImageButton carButton;

    public Button switchModeButton;
    
    /**
     * Holds at most one generic AlertDialog. Opening another one dismisses the previous dialog
     * first, and the dismiss listener clears this field.
     */
    public Dialog currentDialog = null;
    
    public Menu menu = null;
    
    /**
     * These dialogs are tracked so onPause can dismiss any that are still open. Each dialog's
     * dismiss listener clears its own field.
     */
    public ShareDialog shareDialog = null;
    public TimerDialog timerDialog = null;
    public VolumeDialog volumeDialog = null;
    public ImageButton moreButton;
    
    // lifecycle
    
    @Override
	public void onCreate(LifecycleOwner owner){
		DefaultLifecycleObserver.super.onCreate(owner);
	}
	
	@Override
	public void onStart(LifecycleOwner owner){
		// Registers a fresh receiver for the action string that the pin-shortcut PendingIntent in
		// handleMenuItem broadcasts. onStop unregisters the stored receiver, so each start must be
		// paired with a stop before this field is replaced.
		ShortcutReceiver shortcutReceiver = new ShortcutReceiver();
		{
			final Context ctx = getContext();
			ctx.registerReceiver(shortcutReceiver, new IntentFilter("com.example.RADYO.Action.ShortcutAdded"));
		}
		this.shortcutReceiver = shortcutReceiver;
	}
	
	@Override
	public void onPause(LifecycleOwner owner) {
	
		// Unsubscribes first so bus events stop updating views while dialogs are torn down. Each
		// dismiss sits in its own try because a dialog whose window is gone can throw. The field
		// is cleared either way.
		RdyEventBus.getInstance().unregister(this);
	
		if (timerDialog != null) {
			try {
				timerDialog.dismiss();
			} catch (Exception ex) {
				// ignore anything
			}
			timerDialog = null;
		}
		
		if (shareDialog != null) {
			try {
				shareDialog.dismiss();
			} catch (Exception ex) {
				// ignore anything
			}
			shareDialog = null;
		}
		
		if (volumeDialog != null) {
			try {
				volumeDialog.dismiss();
			} catch (Exception ex) {
				// ignore anything
			}
			volumeDialog = null;
		}
		
		if (currentDialog != null) {
			try {
				currentDialog.dismiss();
			} catch (Exception ex) {
				// ignore anything
			}
			currentDialog = null;
		}
		
		// Cancels any share-link fetch started by onStationChanged and forgets it.
		if (linkRequest != null) {
			linkRequest.cancel();
			linkRequest = null;
		}
		
		// The dialog is only dismissed, not nulled, because the single instance created in
		// onFinishInflate is reused by onStationChanged.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	
	}
	
	@Override
	public void onResume(LifecycleOwner owner) {
	
		// A mode change made while paused is applied by swapping the layout. The replacement view
		// inflates, wires and registers itself as an observer, and addObserver brings it up to the
		// host's current lifecycle state. This stale instance therefore returns without
		// subscribing.
		if (ownCarMode != inCarMode) {
			switchMode();
			return;
		}
		
		// If the mini player was turned off elsewhere, the view detaches itself instead of
		// subscribing.
		if (!MiniPlayerView.isMiniPlayerEnabled()) {
			removeFromParent();
			return;
		}
	
		// Registration is repeated on every resume and undone in onPause, so events are handled
		// only while the host is resumed.
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.MINIPLAYER_CHANGED_MODE);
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
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SLEEP_TIMER_FINISHED);
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SLEEP_TIMER_STARTED);
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.INITIAL_META_RECEIVED);
		
		// Repaints from current state so changes missed while paused appear. An exception in any
		// step is logged and skips the rest of this block, but updateTimerTint still runs.
		try {
			
			updateTitles(false);
			
			if (imageView != null) {
				// Artwork carried by the current session takes precedence over the station logo.
				if (RADYOPlayerService.currentSession != null && RADYOPlayerService.currentSession.description != null) {
					imageView.setImageUrl(RADYOPlayerService.currentSession.description);
				}
				else {
					updateArtwork();					
				}
			}
			
			updateFavoriteIcon();
			updateStatusIcon();
			updateRecordButton();
			updateStatusText();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		updateTimerTint();
	
	}
	
	/**
	 * Paints the icon white when no sleep timer is running and with the highlight colour when at
	 * least one is. SRC_IN replaces the icon's colour while keeping its alpha shape.
	 */
	public final void updateTimerTint() {
		
		final ImageButton btn = timerButton;
		
		if (btn == null) {
			return;
		}
		
		if (SleepTimer.getInstance().getRunningCount() < 1) {
			btn.setColorFilter(Color.parseColor("#FFFFFFFF"), PorterDuff.Mode.SRC_IN);
		}
		else {
			btn.setColorFilter(Color.parseColor("#FFEBB800"), PorterDuff.Mode.SRC_IN);
		}
	
	}
	
	/**
	 * Flattens the multi-line status with " - ", so "Connecting\nBuffering" becomes "Connecting -
	 * Buffering". With an empty status, a placeholder header is shown when no station is selected.
	 * The station name is used only in layouts without a title view. Otherwise the empty string
	 * stays.
	 */
	public final void updateStatusText() {
		
		String t;
		
		t = RADYOMain.instance.getStatusText().replace("\n", " - ");
		
		if (t.isEmpty()) {
			
			Station s = RadioStationManager.getInstance().selectedStation;
			
			if (s == null) {
				t = AppInfo.getString("MiniPlayerNoSelectedStationHeader");
			}
			else if (titleText == null) {
				t = s.name;
			}
			
		}
		
		statusText.setText(t);
	
	}
	
	/**
	 * Checks happen in priority order: the smart-retry flag (smartRetryActive) shows a timer icon, the scanMode flag
	 * shows fast-forward, and only after that is playing versus stopped considered.
	 */
	public final void updateStatusIcon() {
		if (RadioStationManager.getInstance().smartRetryActive) {
			playStopButton.setImageResource(R.drawable.baseline_timer_white_24);
		}
		else if (RadioStationManager.getInstance().scanMode) {
			playStopButton.setImageResource(android.R.drawable.ic_media_ff);
		}
		else if (RadioStationManager.getInstance().isServicePlaying()) {
			playStopButton.setImageResource(R.drawable.ic_notification_pause);
		}
		else {
			playStopButton.setImageResource(R.drawable.ic_notification_play);
		}
	}
	
	/**
	 * Leaves the icon unchanged when no station is selected.
	 */
	public final void updateFavoriteIcon() {
		final Station s = RadioStationManager.getInstance().selectedStation;
		
		if (s == null) {
			return;
		}
				
		if (s.favorite)
			favoriteButton.setImageResource(R.drawable.action_favorite_true);
		else
			favoriteButton.setImageResource(R.drawable.action_favorite_false);
	}
	
	/**
	 * Station logo URLs are stored encrypted, with the station identifier as key. A null
	 * decryption result or one of length 0 or 1 counts as no image, and the bundled placeholder is
	 * shown without the border background.
	 */
	public final void updateArtwork() {
		
		if (imageView == null) {
			return;
		}
		
		boolean hasImage = false;
		
		final Station s = RadioStationManager.getInstance().selectedStation;
		
		if (s != null) {
			
			String u = s.imageUrl;
			
			if (u != null) {
				
				u = DeviceUtils.decryptAes(u, s.getIdentifier());
				
				if (u != null && u.length() > 1) {
					
					imageView.setImageUrl(u);
					
					imageView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mimageborder));
					
					hasImage = true;
					
				}
			}
			
		}
		
		if (!hasImage) {
			imageView.setBackgroundDrawable(null);
			imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.radyo_working200s));
		}
		
	}
	
	/**
	 * When displaySelected is true (passed while scanning), only the selected station's name is
	 * shown and the subtitle is cleared. Otherwise session metadata is shown only if the playing
	 * session belongs to the selected station, and an empty session subtitle falls back to that
	 * station's name.
	 */
	public final void updateTitles(boolean displaySelected) {
		
		final Station s = RadioStationManager.getInstance().selectedStation;
		
		if (displaySelected && s != null) {
			subtitleText.setText("");
			if(titleText != null)
				titleText.setText(s.name);
			return;
		}
		
		final ItemData d = RADYOPlayerService.currentSession;
		final Station stw = d != null ? d.owner : null;
		
		// isSameStation keeps metadata from another station's session off the bar. isSameStation
		// receives null when nothing is selected.
		if (stw != null && stw.isSameStation(s)) {

			subtitleText.setText(d.getDisplayText());
		
			String t = d.subtitle;
			
			if (t == null || t.length() < 1) {
				t = stw.name;
			}
			
			if(titleText != null)
				titleText.setText(t);
		}
		else {
			// Layouts without a title view show the no-station text in the subtitle instead.
			if(titleText != null) {
				titleText.setText(s != null ? s.name : AppInfo.getString("MiniPlayerNoSelectedStationDesc"));
				subtitleText.setText("");
			}
			else
				subtitleText.setText(AppInfo.getString("MiniPlayerNoSelectedStationDesc"));
		}
	}
	/**
	 * Recording is allowed only when a station is selected and scan mode is off. The recording
	 * state blinks with an alpha fade from 1 to 0 over 2000 ms that reverses and repeats forever,
	 * so one full blink takes 4 s. clearAnimation runs in both branches so the off state stops
	 * blinking.
	 */
	public final void updateRecordButton() {
		
		if (RadioStationManager.getInstance().selectedStation != null) {
			if (!RadioStationManager.getInstance().scanMode)
				recButton.setEnabled(true);
			else
				recButton.setEnabled(false);
		}
		else {
			recButton.setEnabled(false);
		}
		
		if (!RadioStationManager.getInstance().isRecording()) {
			recButton.clearAnimation();
			recButton.setImageResource(R.drawable.ic_notification_rec_off);
		}
		else {
			recButton.clearAnimation();
			
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(2000);
			anim.setRepeatCount(AlphaAnimation.INFINITE);
			anim.setRepeatMode(AlphaAnimation.REVERSE);
			recButton.startAnimation(anim);
			
			recButton.setImageResource(R.drawable.ic_notification_rec_on);
		}
	}

	/**
	 * Shows the mute icon when isAudioOutputActive is true and the volume icon otherwise. The icon
	 * is left as is when playerService is null.
	 */
	public final void updateVolumeIcon() {
		
		if (volumeButton == null) {
			return;	
		}
	
		RADYOPlayerService svc = RADYOMain.instance.playerService;
		
		if (svc != null) {	
			if (svc.isAudioOutputActive()) {
				volumeButton.setImageResource(R.drawable.action_volume_mute);	
			}
			else {
				volumeButton.setImageResource(R.drawable.action_volume_on);	
			}
		}
	
	}
	
	@Override
	public void onDestroy(LifecycleOwner owner) {
		// Detaches from the lifecycle on destroy so the destroyed host's registry stops holding
		// this view.
		owner.getLifecycle().removeObserver(this);
	}
	
	@Override
	public void onFinishInflate (){
	
	    super.onFinishInflate();
		
		// Lookups happen here because the children exist only after inflation. Views that are
		// null-checked below (alarm, chat, equalizer, timer, volume, car, switch-mode, more) may
		// be missing from one of the two layouts. The rest are dereferenced directly and must
		// exist in both layouts.
		root = findViewById(R.id.mpv_root);
	    
		prevButton = (ImageButton)findViewById(R.id.mpv_buttonPrev);
		nextButton = (ImageButton)findViewById(R.id.mpv_buttonNext);
		playStopButton = (ImageButton)findViewById(R.id.mpv_buttonPlayStop);
		favoriteButton = (ImageButton)findViewById(R.id.mpv_buttonFav);
		recButton = (ImageButton)findViewById(R.id.mpv_buttonRec);
		
		Button disableBtn = (Button)findViewById(R.id.buttonDisableMp);
		Button openInFullButton = (Button)findViewById(R.id.buttonOpenInFull);
		
		imageView = (AsyncImageView)findViewById(R.id.mpv_imageView);
		titleText = (TextView)findViewById(R.id.mpv_textViewFirst);
		subtitleText = (TextView)findViewById(R.id.mpv_textViewSecond);
		statusText = (TextView)findViewById(R.id.mpv_textViewStatus);
		timerButton = (ImageButton)findViewById(R.id.mpv_buttonTimer);
		
		final ImageButton alarmButton = (ImageButton)findViewById(R.id.mpv_buttonAlarm);
		
		volumeButton = (ImageButton)findViewById(R.id.mpv_buttonVolume);
		final ImageButton chatButton = (ImageButton)findViewById(R.id.mpv_buttonChat);
		final ImageButton eqButton = (ImageButton)findViewById(R.id.mpv_buttonEqualizer);
		carButton = (ImageButton)findViewById(R.id.mpv_buttonCar);
		switchModeButton = (Button)findViewById(R.id.mpv_buttonSwitchMode);
		moreButton = (ImageButton)findViewById(R.id.mpv_buttonMore);
		
		ButtonStyler.style(prevButton);
		ButtonStyler.style(nextButton);
		ButtonStyler.style(playStopButton);
		ButtonStyler.style(favoriteButton);
		ButtonStyler.style(recButton);
		ButtonStyler.style(disableBtn);
		ButtonStyler.style(openInFullButton);
		
		if (alarmButton != null) {
			alarmButton.setOnTouchListener(new TouchFeedbackListener("#FF222222", 0.96f));
		}
		if (chatButton != null) {
			chatButton.setOnTouchListener(new TouchFeedbackListener("#FF222222", 0.96f));
		}
		if (eqButton != null) {
			eqButton.setOnTouchListener(new TouchFeedbackListener("#FF222222", 0.96f));
		}
		
		if (timerButton != null)
			ButtonStyler.style(timerButton);
		if (volumeButton != null)
			ButtonStyler.style(volumeButton);
		if (carButton != null) 
			ButtonStyler.style(carButton);
		if(moreButton != null)
			ButtonStyler.style(moreButton);
		if (carButton != null)
			carButton.setOnClickListener(CarModeClickListener.INSTANCE);
		if (switchModeButton != null) {
			switchModeButton.setOnClickListener(ExitCarModeClickListener.INSTANCE);
			switchModeButton.setText(AppInfo.getString("SwitchBackToNormalMiniPlayer"));
		}
		
		// Confirming stores nowplfull=true, posts NOWPLFULL_CHANGED with true and detaches this
		// view. The early return stops a later tap from reopening the dialog once the bar is
		// disabled.
		disableBtn.setOnClickListener(v -> {
			
			if (!isMiniPlayerEnabled()) {
				return;
			}
			
			AlertDialog.Builder bld = new AlertDialog.Builder(getContext());
			AlertDialog dlg;
			
			bld.setTitle("");
			bld.setCancelable(true);
			bld.setMessage(AppInfo.getString("nowplfullDisable"));
			bld.setNegativeButton(AppInfo.getString("No"), null);
			bld.setPositiveButton(AppInfo.getString("Yes"), (dialog, which) -> {

				AppSettings.getInstance().putBoolean("nowplfull", true, true);
				
				RdyEventBus.getInstance().post(RdyEventBus.EventType.NOWPLFULL_CHANGED, true);
				
				if (getParent() != null) {
					removeFromParent();
				}
		
			});
			
			dlg = bld.create();
			dlg.setOnDismissListener(dialog -> {
				currentDialog = null;
			});
			
			// The previous dialog is dismissed before the new one takes its place, keeping a
			// single tracked dialog.
			if (currentDialog != null) {
				try {
					currentDialog.dismiss();
				} catch (Exception ex) {
					// ignore anything
				}
			}
			
			currentDialog = dlg;
			
			dlg.show();

		});
		
		openInFullButton.setOnClickListener(MiniPlayerView::openFullPlayer);
		
		playStopButton.setOnClickListener(this::onPlayStopClick);
		favoriteButton.setOnClickListener(this::onFavoriteClick);
		nextButton.setOnClickListener(this::onNextClick);
		prevButton.setOnClickListener(this::onPrevClick);
		recButton.setOnClickListener(this::onRecordClick);
		
		if (alarmButton != null) {
			alarmButton.setOnClickListener(v -> {
				// REORDER_TO_FRONT brings an existing alarms activity forward instead of stacking
				// a new one.
				final Intent i = new Intent(getContext(), ActivityRadioAlarms.class);
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				getContext().startActivity(i);
			});
		}
		
		if (timerButton != null) {
			timerButton.setOnClickListener(v -> {
				// Creates a new TimerDialog on each tap. The timer tint changes only through
				// updateTimerTint, which runs from onResume and from the bus handler.
				timerDialog = new TimerDialog(getContext());
				timerDialog.setOnDismissListener(di -> {
					timerDialog = null;
				});
				timerDialog.show();
			});
		}
		
		if (volumeButton != null) {
			volumeButton.setLongClickable(true);
			volumeButton.setOnLongClickListener(this::onVolumeLongClick);
			volumeButton.setOnClickListener(this::onVolumeClick);
		}
		
		if (eqButton != null) {
			eqButton.setOnClickListener(this::onEqualizerClick);
		}
		if (chatButton != null) {
			chatButton.setOnClickListener(this::onChatClick);
		}
		
		if (imageView != null) {
			imageView.setClickable(true);
			imageView.setOnClickListener(MiniPlayerView::onOpenFullPlayerClick);
		}
		
		// Created once and reused for every link fetch. It is not cancelable, so only code
		// dismisses it: onPause, onStationChanged and the null-request branch.
		loadingDialog = new LoadingDialog(getContext());
		
		final Window window = loadingDialog.getWindow();
		
		if (window != null) {
			window.setGravity(Gravity.CENTER);
		}
		loadingDialog.setCancelable(false);
		
		if (moreButton != null) {
			moreButton.setOnClickListener(this::onMoreClick);
		}

		try {
			// When nothing is selected yet, the last station is restored as the selection, with
			// false as the second argument. Failures are only logged so inflation can finish.
			if (RadioStationManager.getInstance().selectedStation == null) {
				Station lastSt = RadioStationManager.getInstance().getLastStation();
				RadioStationManager.getInstance().setSelectedStation(lastSt, false);
			}

		}catch (Exception e ){e.printStackTrace();}
		// the bigger (car) layout has no car button
		this.setOwnCarMode(carButton == null);
		
		((LifecycleOwner)getContext()).getLifecycle().addObserver(this);
		
	}
	

	public static void onOpenFullPlayerClick(View view) {
		RADYOMain.instance.showNowPlaying(null);
	}
	
	/**
	 * Rebuilds the overflow menu on every tap. Its item ids 2 to 7 match the *_RS_ID constants
	 * that handleMenuItem switches on, and the pin item is added only on KitKat and later. A
	 * handleMenuItem result of 1 reports the click as handled; anything else reports it as not
	 * handled.
	 */
	public void onMoreClick(View view) {
	
		PopupMenu popupMenu = new PopupMenu(getContext(), this.moreButton);

		popupMenu.setOnMenuItemClickListener(item -> {
			final int rs = handleMenuItem(item);
			if (rs == 0) return false;
			return rs == 1;
		});

		menu = popupMenu.getMenu();

		final Station s = RadioStationManager.getInstance().selectedStation;

		MenuItem item;
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			item = menu.add(Menu.NONE,2,1,AppInfo.getString("BarMenuItemPin"));
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			item.setIcon(android.R.drawable.ic_menu_preferences);
		}


		item = menu.add(Menu.NONE,3,2,AppInfo.getString("BarMenuItemVideo"));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		item.setIcon(android.R.drawable.ic_menu_preferences);

		item = menu.add(Menu.NONE,4,3,AppInfo.getString("BarMenuItemWebSearch"));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		item.setIcon(android.R.drawable.ic_menu_preferences);

		item = menu.add(Menu.NONE,5,4,AppInfo.getString("BarMenuItemWebsite"));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		item.setIcon(android.R.drawable.ic_menu_preferences);

		item = menu.add(Menu.NONE,6,5,AppInfo.getString("BarMenuItemAchor"));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		item.setIcon(android.R.drawable.ic_menu_preferences);

		item = menu.add(Menu.NONE,7,6,AppInfo.getString("SetAlarmToStation"));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		item.setIcon(android.R.drawable.ic_menu_preferences);

		popupMenu.show();

	}
	
	/**
	 * Must be called while attached; with no parent it throws AssertionError. The layout for the
	 * current inCarMode is inflated with root supplying layout params only (attachToRoot false).
	 * It is inserted at this view's index, so its place among siblings is kept, and then
	 * removeFromParent pauses and detaches this view.
	 */
	public final void switchMode() {
		
		final ViewGroup parent = (ViewGroup)getParent();
		
		if (parent == null) {
			throw new AssertionError("parent is null!");
		}
		
		final int myIndex = parent.indexOfChild(this);
		
		final LayoutInflater inflater = LayoutInflater.from(this.getContext());
		
		final int layoutId = (inCarMode ? R.layout.mini_player_bigger_view : R.layout.mini_player_view);
		
		final View newView = inflater.inflate(layoutId, root, false);
		
		parent.addView(newView, myIndex);
		removeFromParent();
		
	}
	
	/**
	 * linkRequest holds the in-flight share-link fetch so that a newer fetch or onPause can cancel
	 * it.
	 */
	public LoadingDialog loadingDialog;
	public HttpRequest linkRequest;
	
	/**
	 * Leaves scan mode first and wraps to the first station at the end of the list. With no
	 * station at all, the first press starts scan mode and clicks itself once. playlistRequested
	 * is then true, so the nested call cannot recurse again, and later empty presses only show a
	 * toast.
	 */
	public void onNextClick(View view) {
		
		if (RadioStationManager.getInstance().scanMode) {
			RadioStationManager.getInstance().setScanMode(false);
		}
		
		Station targetStation = RadioStationManager.getInstance().getNextStation();
		
		if (targetStation == null) {
			targetStation = RadioStationManager.getInstance().getFirstStation(); 
		}
		if (targetStation != null) {
			RadioStationManager.getInstance().playStation(targetStation, true, false);	
		}else if (!playlistRequested) {
			playlistRequested = true;
			RadioStationManager.getInstance().startScanMode();
			nextButton.performClick();
		}
		else {
			RADYOMain.instance.showToast(AppInfo.getString("NowPlayingNextPrevNoList"));
		}
		
	}
	/**
	 * Shared by next and previous, so one empty press of either button uses up the scan-mode
	 * attempt for both.
	 */
	public boolean playlistRequested = false;
	/**
	 * Mirrors onNextClick, but wraps to the last station when there is no previous one.
	 */
	public void onPrevClick(View view) {
		
		if (RadioStationManager.getInstance().scanMode) {
			RadioStationManager.getInstance().setScanMode(false);
		}
		
		Station targetStation = RadioStationManager.getInstance().getPreviousStation();
		
		if (targetStation == null) {
			targetStation = RadioStationManager.getInstance().getLastStation(); 
		}
		if (targetStation != null) {
			RadioStationManager.getInstance().playStation(targetStation, true, false);	
		}
		else if (!playlistRequested) {
			playlistRequested = true;
			RadioStationManager.getInstance().startScanMode();
			prevButton.performClick();
		}
		else {
			RADYOMain.instance.showToast(AppInfo.getString("NowPlayingNextPrevNoList"));
		}
	
	}
	
	public void onPlayStopClick(View view) {
		
		// While smart retry is active, the button stops it. In scanMode, it leaves scan
		// mode. Only outside both does it toggle playback.
		if (RadioStationManager.getInstance().smartRetryActive) {	
			RadioStationManager.getInstance().stopSmartRetry();	
			updateStatusIcon();	
			return;	
		}

		if (RadioStationManager.getInstance().scanMode) {	
			RadioStationManager.getInstance().setScanMode(false);	
			return;	
		}
		
		
		if (RadioStationManager.getInstance().isServicePlaying()) {
			RadioStationManager.getInstance().stopPlayback();
		}
		else {
			
			final Station s = RadioStationManager.getInstance().selectedStation;
			
			if (s != null) {
				RadioStationManager.getInstance().playStation(s, true, false);
			}
			
		}
		
		// Refreshes the icon right away rather than waiting for a bus event.
		updateStatusIcon();	
		
	}
	
	/**
	 * Until the warning is accepted, a tap only shows the warning. The accept action is on the
	 * negative button and deny is on the positive one. In scan mode the tap does nothing once the
	 * warning has been accepted.
	 */
	public void onRecordClick(View view) {
	
		if (!AppSettings.getInstance().getBoolean("recWarningAccept", false)) {
			AlertDialog.Builder bld = new AlertDialog.Builder(getContext());
			AlertDialog dlg;
			
			bld.setTitle("");
			bld.setMessage(AppInfo.getString("recWarning"));
			bld.setPositiveButton(AppInfo.getString("recDeny"), null);
			bld.setNegativeButton(AppInfo.getString("recAccept"), this::onRecWarningAccepted);
			
			dlg = bld.create();
			dlg.setOnDismissListener((dialog) -> {
				currentDialog = null;
			});
			
			if (currentDialog != null) {
				try {
					currentDialog.dismiss();
				} catch (Exception ex) {
					// ignore anything
				}
			}
			
			currentDialog = dlg;
			
			dlg.show();
			
			return;
		}
		
		if (RadioStationManager.getInstance().scanMode) return;
		
		if (!RadioStationManager.getInstance().isRecording())
			RadioStationManager.getInstance().startRecording();
		else
			RadioStationManager.getInstance().stopRecording();
		
		updateRecordButton();
	
	}
	
	/**
	 * Stores the acceptance and replays the tap, so recording starts without a second press.
	 */
	public void onRecWarningAccepted(DialogInterface dialog, int btn) {		
		AppSettings.getInstance().putBoolean("recWarningAccept", true, false);		
		recButton.performClick();
	}

	/**
	 * When output is active (the mute-icon state), a tap restores the volume instead of opening
	 * the dialog. Otherwise a VolumeDialog opens, and the icon refreshes when it closes.
	 */
	public void onVolumeClick(View view) {

		RADYOPlayerService svc = RADYOMain.instance.playerService;
		
		if (svc != null && svc.isAudioOutputActive()) {
			svc.restoreVolume();
			updateVolumeIcon();
			return;
		}
		 
		volumeDialog = new VolumeDialog(getContext());

		volumeDialog.setOnDismissListener((di) -> {
			volumeDialog = null;
			updateVolumeIcon();
		});
		
		volumeDialog.show();
		
	}
	
	/**
	 * Toggles by calling muteVolume when output is not active and restoreVolume when it is.
	 * Returning true consumes the long press so no click follows it.
	 */
	public boolean onVolumeLongClick(View v) {
		
		RADYOPlayerService svc = RADYOMain.instance.playerService;
		
		if (svc != null) {
			
			if (!svc.isAudioOutputActive()) {
				svc.muteVolume();
			}
			else {
				svc.restoreVolume();	
			}
			
			updateVolumeIcon();
			
		}
	
		return true;
	}
	
	public void onEqualizerClick(View view) {

		// The cast requires the host context to be a RadyoActivity. PermissionListener receives
		// this view for the callback after RECORD_AUDIO is granted.
		RadyoActivity a = (RadyoActivity)getContext();
		
		a.getPermissionManager().requestPermission(
			Manifest.permission.RECORD_AUDIO,
			AppInfo.getString("EqualizerPermissionReason"),
			new PermissionListener(this),
			true
		);
		
	}
	
	/**
	 * Runs once RECORD_AUDIO is granted (PermissionListener): opens the system's audio effects
	 * (equalizer) panel for the music stream.
	 */
	public void startPlayback() {
		try {
			Intent intent = new Intent(android.media.audiofx.AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
			intent.putExtra(android.media.audiofx.AudioEffect.EXTRA_PACKAGE_NAME, getContext().getPackageName());
			intent.putExtra(android.media.audiofx.AudioEffect.EXTRA_CONTENT_TYPE, android.media.audiofx.AudioEffect.CONTENT_TYPE_MUSIC);
			getContext().startActivity(intent);
		} catch (Exception ex) {
			RADYOMain.instance.showToast(AppInfo.getText("warnNotSupportedShort"));
		}
	}

	/**
	 * Collects up to three rooms in this order: the global room (always added), a region room and
	 * a room for the selected station. It then picks the target activity from the chat login state
	 * and passes the same list in every branch.
	 */
	public void onChatClick(View view) {

		AppSettings settings = AppSettings.getInstance();
		String curRegion = settings.getString("lastLoadedRegion", null);
		
		ArrayList<ChatRoom> rooms = new ArrayList<>();
		
		{	// global room
			final ChatRoom ri = new ChatRoom();
			ri.roomId = "global";
			ri.roomName = AppInfo.getString("ChatRoom_Global");
			rooms.add(ri);
		}
		
		{	// region room
			
			Country country = null;
			
			// A stored region other than "fa" is looked up directly, and "fa" yields no region
			// room. With no stored region, the manager's currentSection is used when it is
			// non-empty.
			if (curRegion != null && !curRegion.equals("fa")) {
				country = AppInfo.getCountries().findCountry(curRegion);
			}
			else if (curRegion == null) {
				    String y = RadioStationManager.getInstance().currentSection;
                    if (y != null && !TextUtils.isEmpty(y)) 
					    country = AppInfo.getCountries().findCountry(y);
			}
			
			if (country != null) {
				final ChatRoom ri = new ChatRoom();
				ri.roomId = "region_" + country.code;
				// The name is the upper-cased country code, so code "de" gives id "region_de" and
				// name "DE".
				ri.roomName = country.code.toUpperCase();
				rooms.add(ri);
			}
			
		}
		
		{ // station room
		
			final Station s = RadioStationManager.getInstance().selectedStation;
			
			if (s != null) {
			
				final ChatRoom ri = new ChatRoom();
				
				ri.roomId = "station_" + s.getIdentifier();
				ri.roomName = s.name;
				
				rooms.add(ri);
				
			}
		
		}
		
		// Logged-in users open the chat directly. Otherwise, eligible members get the member
		// entrance, users whose guest terms have expired get the guest entrance, and everyone else
		// opens the chat directly.
		if (ChatManager.getInstance().isLoggedIn()) {
			Intent intent = new Intent(getContext(), ChatMainActivity.class);
			intent.putParcelableArrayListExtra("chatrooms", rooms);
			getContext().startActivity(intent);
		}
		else {
			
			if (ChatManager.getInstance().isChatEligible()) {
				Intent intent = new Intent(getContext(), ChatEntranceMember.class);
				intent.putParcelableArrayListExtra("chatrooms", rooms);
				getContext().startActivity(intent);
			} 
			else if (ChatManager.getInstance().isGuestTermsExpired()) {	
				Intent intent = new Intent(getContext(), ChatEntranceGuest.class);
				intent.putParcelableArrayListExtra("chatrooms", rooms);
				getContext().startActivity(intent);	
			}
			else {
				Intent intent = new Intent(getContext(), ChatMainActivity.class);
				intent.putParcelableArrayListExtra("chatrooms", rooms);
				getContext().startActivity(intent);
			}
			
		}

	}
	
	/**
	 * Menu item ids. onMoreClick uses the same numbers as literals when it builds the menu, so
	 * both places must stay in step.
	 */
	private static final int PIN_RS_ID = 2;
	private static final int VIDEO_RS_ID = 3;
	private static final int WEB_SEARCH_RS_ID = 4;
	private static final int WEBSITE_RS_ID = 5;
	private static final int ANCHOR_RS_ID = 6;
	private static final int ALARM_RS_ID = 7;

	/**
	 * Registered in onStart and unregistered in onStop.
	 */
	public ShortcutReceiver shortcutReceiver;
	
	private String getCurrentStationWebsiteUrlString() {
	
		String url = null;
		
		final Station s = RadioStationManager.getInstance().selectedStation;
		
		if (s != null) {
			
			final String link0 = (s.link != null ? s.link.trim() : null);

			final String link1 = (link0 == null || link0.length() < 1 ? null : link0);
			
			String link = (s.type != Station.StationType.STATION_TYPE_NORMAL || link1 == null ? link1 : DeviceUtils.decryptAes(link1, s.getIdentifier()));
			
			if (link == null) {
				link = s.getExtraString("link");
			}
			
			if (link != null) {
			
				if (link.indexOf("http") != 0) {
					url = StringUtils.concat("http://", link);
				}else url = link;
				
			}
		
		}
		
		return url;
	}
	
	/**
	 * Recording entries (isRecording) cannot be favourited. The icon updates immediately after the
	 * change.
	 */
	public void onFavoriteClick(View view) {

		final Station s = RadioStationManager.getInstance().selectedStation;
		
		if (s == null)
			return;
		
		if (s.isRecording())
			return;
		
		if (s.favorite) {
			RadioStationManager.getInstance().removeFavorite(s);
		}
		else {
			RadioStationManager.getInstance().addFavorite(s);
		}
		
		updateFavoriteIcon();
	
	}
	
    /**
     * Each case quietly breaks when what it needs is missing: a selected station, session text or
     * a URL. Every path returns 0.
     */
    public final int handleMenuItem(MenuItem item) {
    
    	item.getItemId();
		
		final Station s = RadioStationManager.getInstance().selectedStation;
		
		switch (item.getItemId()) {

			case PIN_RS_ID : {

				if (s == null) {
					break;
				}
				
				if (s.isRecording()) {
					break;
				}
				
				final String name = s.name;
				
				// There are two pinning routes. Launchers that support pin requests go through
				// ShortcutManagerCompat with the cached logo as icon. Others get the legacy
				// INSTALL_SHORTCUT broadcast with the launcher icon. In both, the shortcut reopens
				// MainActivity with source, identifier, region and type code.
				if (name != null && !TextUtils.isEmpty(name)) {
				
					final Context ctx = RADYOMain.instance.getApplicationContext();
					
					final Intent shortcutIntent = new Intent(ctx, MainActivity.class);
					shortcutIntent.setAction(Intent.ACTION_VIEW);
					shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					shortcutIntent.putExtra("source", "shortcut");
					shortcutIntent.putExtra("i", s.getIdentifier());
					shortcutIntent.putExtra("c", s.region);
					shortcutIntent.putExtra("st", s.type.code);
					
					final Intent addIntent = new Intent();
					
					// duplicate=false asks the legacy launcher not to add a second copy of the
					// shortcut.
					addIntent.putExtra("duplicate", false);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, s.name);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
					addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
						
					if (ShortcutManagerCompat.isRequestPinShortcutSupported(getContext())) {
						
						IconCompat icon = null;
						
						{
							String u = s.imageUrl;
							
							if (u != null) {
								
								u = DeviceUtils.decryptAes(u, s.getIdentifier());
								
								if (u != null && u.length() > 1) {
									// Only a logo already present in the image cache is used as
									// the icon; otherwise the launcher icon is.
									final String cacheFilePath = AsyncImageView.getCachedFilePath(u);
									if (cacheFilePath != null) {
										icon = IconCompat.createWithContentUri(cacheFilePath);
									}
								}
								
							}
							
							if (icon == null) {
								icon = IconCompat.createWithResource(RADYOMain.instance.getApplicationContext(), R.drawable.ic_launcher);
							}
							
						}
						
						// The station name doubles as the shortcut id, so pinning two stations
						// with the same name targets the same shortcut. build() throws
						// IllegalArgumentException for an empty label or no intent.
						final ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(getContext(), s.name)
							.setShortLabel(s.name)
							.setLongLabel(s.name)
							.setIcon(icon)
							.setIntents(new Intent[]{shortcutIntent})
							.build();
							
						String a = ShortcutReceiver.ACTION;
						Intent intent = new Intent("com.example.RADYO.Action.ShortcutAdded");
						// This broadcast uses the action that the receiver registered in onStart
						// listens for. Request code 0 with an equal intent means repeated pins
						// share one PendingIntent.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, 0);

						ShortcutManagerCompat.requestPinShortcut(getContext(), shortcutInfo, pendingIntent.getIntentSender());
	                    
					} else {
						
						addIntent.putExtra(
							Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							Intent.ShortcutIconResource.fromContext(RADYOMain.instance.getApplicationContext(), R.drawable.ic_launcher)
						);

						RADYOMain.instance.getApplicationContext().sendBroadcast(addIntent);
					}
				
				}
				
				// Logged for normal stations after either route, and also when the name was empty
				// and nothing was pinned.
				if (s.type == Station.StationType.STATION_TYPE_NORMAL) {
		
					RadyoTrek.EventParams b = new RadyoTrek.EventParams();
					b.params.put("station_id", s.getIdentifier());
					b.params.put("station_name", s.name);
					RadyoTrek.logEventWithParams("pin_station", b.build());
		
				}
				
				break;
			}

			case VIDEO_RS_ID : {

				if (RADYOPlayerService.currentSession == null) {
					break;
				}
				
				// The query is line1, or line2 when line1 is null. A query that is blank after
				// trimming does nothing.
				String what = RADYOPlayerService.currentSession.line1;
				
				if (what == null) {
					what = " " + (RADYOPlayerService.currentSession.line2 != null ? RADYOPlayerService.currentSession.line2 : "");
				}
				
				what = what.trim();
				
				if (what.length() < 1) break;
				
				boolean hasYt = true;
				boolean startedYt = false;
				
				PackageManager pm = getContext().getPackageManager();
				
				try {
					
					// getPackageInfo throws NameNotFoundException when the YouTube app is not
					// installed, which makes this the presence check.
					pm.getPackageInfo("com.google.android.youtube", PackageManager.GET_ACTIVITIES);
					
				}
				catch (PackageManager.NameNotFoundException ex) {
					hasYt = false;
				}
				
				
				if (hasYt) {
					
					try {
					
						Intent yt = new Intent(Intent.ACTION_SEARCH);
						yt.setPackage("com.google.android.youtube");
						yt.putExtra("query", what);
						yt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						
						getContext().startActivity(yt);
						
						startedYt = true;
					
					}
					catch (Exception ex) {
						// ignore anything
					}
				
				}
				
				// If the app is missing or its search intent fails, a YouTube web search opens in
				// the browser with the URL-encoded query.
				if (!startedYt) {
					
					Uri something = Uri.parse("http://www.youtube.com/results?search_query=" + DeviceUtils.urlEncode(what));
					Intent intent = new Intent(Intent.ACTION_VIEW, something);
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                getContext().startActivity(intent);
					
					
				}
				
				break;
			}

			case WEB_SEARCH_RS_ID : {

				if (RADYOPlayerService.currentSession == null) {
					break;
				}
				
				// Joins line1 and line2 with a space, so "Artist" and "Song" give "Artist Song".
				// Google is used when the setting equals "Google" in any letter case, and Bing
				// otherwise.
				String what = (RADYOPlayerService.currentSession.line1 != null ? RADYOPlayerService.currentSession.line1 + " " : "") + (RADYOPlayerService.currentSession.line2 != null ? RADYOPlayerService.currentSession.line2 : "");
				what = what.trim();
				
				if (what.length() < 1) break;
				
				String url = AppSettings.getSearchEngine().equalsIgnoreCase("Google") ? ("http://www.google.com/search?q=" + DeviceUtils.urlEncode(what)) : ("http://www.bing.com/search?q=" + DeviceUtils.urlEncode(what));
				
				Uri something = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, something);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				
				break;
			}

			case WEBSITE_RS_ID : {

				String url = getCurrentStationWebsiteUrlString();
				
				if (url == null) {
					break;
				}
				
				Uri something = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, something);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				
				break;
			}

			// Recordings are excluded. The anchor screen receives the identifier and the type
			// code.
			case ANCHOR_RS_ID : {

				if (s == null) {
					break;
				}
				
				if (s.isRecording()) {
					break;
				}
					
				Intent intent = new Intent(getContext(), ActivityStationAnchor.class);
				intent.putExtra("i", s.getIdentifier());
				intent.putExtra("st", s.type.code);
	            getContext().startActivity(intent);
				
				break;
			}

			// Unlike pin and anchor, this case does not filter out recordings.
			case ALARM_RS_ID : {

				if (s == null) {
					break;
				}
				
				final Intent intent = new Intent(getContext(), ActivityRadioAlarmForm.class);
				intent.putExtra("st", s.type.code);
				intent.putExtra("i", s.getIdentifier());
				
				getContext().startActivity(intent);
				
				break;
			}

			default : {
				return 0;
			}
			
		}
    	
    	return 0;
    	
    }
	
	/**
	 * Runs the pause cleanup directly (unsubscribe, dismiss dialogs, cancel the request) because
	 * once the observer is removed no further lifecycle callback reaches this view. The host
	 * context must be a LifecycleOwner.
	 */
	public void removeFromParent() {
		
		onPause((LifecycleOwner)getContext());
		
		final ViewGroup parent = (ViewGroup)getParent();
		
		((LifecycleOwner)getContext()).getLifecycle().removeObserver(this);
		
		if (parent != null) {		
			parent.removeView(this);		
		}
		
	}

	public void showShareDialog() {

		// Opens a dialog only when none is tracked; failures while creating or showing it are
		// ignored.
		if (shareDialog == null) {
			
			try {
			
				shareDialog = new ShareDialog(getContext());
				shareDialog.setOnDismissListener(di -> shareDialog = null);
				shareDialog.show();
			
			} catch (Exception ex) {
				// ignore anything
			}
		
		}
	
	}

	/**
	 * item is the chooser index from onStationChanged: 0 Twitter, 1 Facebook, 2 WhatsApp, 3 other,
	 * with nt set to match. A negative index does nothing. Text is built only when the station has
	 * a name and the recording list has a first entry. Otherwise t stays empty and the link is
	 * shared with tag TWITTER.
	 */
	public void shareStation(String link, DialogInterface dd, int item) {
		
		if (item < 0) {
			return;
		}
		
		final Station s = RadioStationManager.getInstance().selectedStation;
		
		String l = " (" + link + ")";
		
		String t = "";
		String nt = "TWITTER";
		if (s != null) {
			
			String stationName = s.name;
			
			if (stationName == null || stationName.length() < 1) {
				stationName = "";
			}
			else {
				final ArrayList<HistoryEntry> list = RecordingList.getInstance().entries;
				
				final HistoryEntry e;
				
				if (list == null || list.size() <= 0)
					e = null;
				else
					e = list.get(0);

				if (e != null) {
					
					// A result of exactly " - " means both lines were empty, which selects the
					// format without song info. "A - B" selects the format with station, song and
					// link.
					String song_artist = MessageFormat.format("{0} - {1}", e.line1, e.line2);
					
					// For a playing recording, the recording title replaces song info and the link
					// is left out of the text.
					final Recording rec = s.isRecording() ? (Recording)s.getExtra("recording") : null;
					
					// twitter
					if (item == 0) {
						if (rec != null) 
							t = MessageFormat.format(AppInfo.getString("twitterMsgRecording"), rec.getTitle(), stationName);
						else if (song_artist.contentEquals(" - ")) 
							t = MessageFormat.format(AppInfo.getString("twitterMsgFormat"), stationName, l);
						else 
							t = MessageFormat.format(AppInfo.getString("twitterMsgFormat2"), stationName, song_artist, l);
					}
					// facebook
					else if (item == 1) {
						if (rec != null) 
							t = MessageFormat.format(AppInfo.getString("faceMessageRecording"), rec.getTitle(), stationName);
						else if (song_artist.contentEquals(" - ")) 
							t = MessageFormat.format(AppInfo.getString("faceMessage"), stationName, l);
						else 
							t = MessageFormat.format(AppInfo.getString("faceMessage2"), stationName, song_artist, l);
						nt = "FACEBOOK";
					}
					// whatsapp
					else if (item == 2) {
						if (rec != null) 
							t = MessageFormat.format(AppInfo.getString("whatsappMsgRecording"), rec.getTitle(), stationName);
						else if (song_artist.contentEquals(" - ")) 
							t = MessageFormat.format(AppInfo.getString("whatsappMsgFormat"), stationName, l);
						else 
							t = MessageFormat.format(AppInfo.getString("whatsappMsgFormat2"), stationName, song_artist, l);
						nt = "WHATSAPP";
					}
					// other
					else if (item == 3) {
						// The "other" choice reuses the WhatsApp texts and differs only in its
						// tag.
						if (rec != null) 
							t = MessageFormat.format(AppInfo.getString("whatsappMsgRecording"), rec.getTitle(), stationName);
						else if (song_artist.contentEquals(" - ")) 
							t = MessageFormat.format(AppInfo.getString("whatsappMsgFormat"), stationName, l);
						else 
							t = MessageFormat.format(AppInfo.getString("whatsappMsgFormat2"), stationName, song_artist, l);
						nt = "OTHER";
					}
					
				}

			}
			
		}
		
		// The chooser is dismissed first, and a failure to dismiss does not stop the share.
		try {
			dd.dismiss();
		} catch (Exception ex)
		{}
		
		RADYOMain.instance.shareLink(getContext(), t, nt, link);
	}

    /**
     * A null s only closes the loading dialog. Later steps read the "link" extra of the selected
     * station, not of s. Without a link, only normal and custom stations start a fetch, which
     * replaces the earlier request and waits behind the loading dialog. With a link, a chooser of
     * four share targets opens.
     */
    public void onStationChanged(Station s) {
    	
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		if (s == null) {
			return;
		}
		
		final Station selStation = RadioStationManager.getInstance().selectedStation;
		
		if (selStation == null) { 
			return;
		}
		
		final String v = selStation.getExtraString("link");
				
		// With no link yet, the share link is fetched from the network, but only for normal and
		// custom stations. The callback holds this view weakly, so a detached view can be
		// collected.
		if (v == null) {
			
			final HttpRequest lastReq = linkRequest;
        	
			final WeakReference refToSelf = new WeakReference(this);
			
			final Station.StationType type = selStation.type;
        	
			final HttpRequest request;
        	
        	// The URL is radyoLinkUrl followed by "?cmd=get_radyo_link&i=" and the identifier, so
        	// identifier 42 gives "...?cmd=get_radyo_link&i=42".
        	request = (type == Station.StationType.STATION_TYPE_NORMAL || type == Station.StationType.STATION_TYPE_CUSTOM) ?
        		new HttpRequest(AppConfig.getInstance().radyoLinkUrl + "?cmd=get_radyo_link&i=" + selStation.getIdentifier()) :
        		null;
        	
        	if (request != null) {
        		
        		if (lastReq != null) {
        			lastReq.cancel();
        		}
        		
        		request.callback = new StationFetchCallback(selStation, refToSelf);
        		request.send();
        		
        	}
        	
        	linkRequest = request;
        	
        	if (request == null) {
        		if (loadingDialog.isShowing()) {
        			loadingDialog.dismiss();
        		}
        	}
        	else {
        		
	        	loadingDialog.setMessage(AppInfo.getString("PleaseWaitFetchingRadyoLink"));
	        	if (!loadingDialog.isShowing()) {
	        		loadingDialog.show();
	        	}
        	
        	}
			
			return;
		
		}
		
		final AlertDialog.Builder b = new AlertDialog.Builder(getContext());
		
		// -1 preselects nothing. Picking a target passes its index 0 to 3 to shareStation.
		b.setSingleChoiceItems(
			new String[]{"Twitter","Facebook","WhatsApp",AppInfo.getString("ShareOnOther")},
			-1,
			(ddi, item) -> shareStation(v, ddi, item)
		);
		b.setCancelable(true);
		b.create().show();
		
	}
	
	/**
	 * Cases use enum ordinal numbers, so inserting or reordering constants in
	 * RdyEventBus.EventType changes which branch runs. Only the event types registered in onResume
	 * arrive here.
	 */
	@Override
	public void onRdyEventHappened(RdyEventBus.EventType evt, Object param) {
		
		evt.name();
		
		// dispatched by the event's position in RdyEventBus.EventType
		switch (evt.ordinal()) {
		
			case 1 : 
			case 39 : 
			case 40 : 
			updateRecordButton();
			break;
			
			case 3 : 
			updateFavoriteIcon();
			break;
			
			case 8 : 
			case 17 : 
            updateRecordButton();
            updateStatusIcon();
			break;
			
			case 12 : 
			updateStatusText();
			break;
			
			case 15 : 
			updateTitles(false);
			break;
			
			// Clears imageUrl and the border before reloading the station artwork. In scan mode
			// only the selected station's name is shown. Recordings hide the subtitle and disable
			// the favourite button.
			case 16 : 
			if (imageView != null) {
			
				imageView.imageUrl = null;
				
				imageView.setBackgroundDrawable(null);
				
				updateArtwork();
				
			}
			updateFavoriteIcon();
		
			if (RadioStationManager.getInstance().scanMode)
				updateTitles(true);
         	else
         		updateTitles(false);
			try {
				 Station s =  RadioStationManager.getInstance().selectedStation;
				 if(s != null && s.isRecording()) {
					 subtitleText.setVisibility(View.GONE);
					 favoriteButton.setEnabled(false);
				 }else {
					 subtitleText.setVisibility(View.VISIBLE);
					 favoriteButton.setEnabled(true);
				 }
				 
			}catch (Exception e) {
				e.printStackTrace();
			}
		
            updateRecordButton();
            updateStatusIcon();
            
			break;
			
			// Loads the station artwork first, then replaces it with the session's description
			// image when there is one.
			case 18 : 
			if (imageView != null) {
			
				imageView.imageUrl = null;
				
				imageView.setBackgroundDrawable(null);
				
				updateArtwork();
				
				final String v = RADYOPlayerService.currentSession.description;
				if (v != null) {
					imageView.setImageUrl(v);
				}
				
			}
			break;
			
			case 19 : 
			
			updateStatusIcon();
			
            updateRecordButton();
            
			final RADYOPlayerService.PlayerState playerStatus = RADYOPlayerService.state;
            
			// In the paused, connecting, stopping or stopped states, the artwork falls back to the
			// station's and the subtitle is cleared.
			if (playerStatus == RADYOPlayerService.PlayerState.STATE_PAUSED 
				|| playerStatus == RADYOPlayerService.PlayerState.STATE_CONNECTING 
				|| playerStatus == RADYOPlayerService.PlayerState.STATE_STOPPING 
				|| playerStatus == RADYOPlayerService.PlayerState.STATE_STOPPED)
			{
				
				if (imageView != null) {
					
					imageView.imageUrl = null;
					
					imageView.setBackgroundDrawable(null);
					
					updateArtwork();
					
				}
				
				subtitleText.setText("");
			}
			
			break;
			
			case 27 : 
			case 28 : 
			updateTimerTint();
			break;
			
			case 31 : 
			updateArtwork();
			updateTitles(false);
			break;
			
			// Replaces this view with one inflated for the current inCarMode.
			case 65 : 
			switchMode();
			break;
			
			default : 
			break;
		
		}
	
	}

    @Override
    public void onViewRemoved(View child) {
    	
        super.onViewRemoved(child);
        
    }
	/**
	 * Pairs with the receiver registration in onStart.
	 */
	@Override
	public void onStop(LifecycleOwner owner) {
		ShortcutReceiver.unregister(getContext(),shortcutReceiver);
	}


	/**
	 * The value is the full class name followed by factoryId, so two instances get different
	 * identifiers only when their creation times differ.
	 */
	@Override
	public String uniqueOwnerIdentification() {
		return MiniPlayerView.class.getName() + getFactoryId();
	}
}
