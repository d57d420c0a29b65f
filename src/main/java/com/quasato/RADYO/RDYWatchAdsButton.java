/*
 * Drives a "watch an ad to earn" button that is not itself a view. It observes the hosting
 * screen's lifecycle, inflates its layout in onCreate and exposes that layout through getView. The
 * button stays greyed out and unclickable unless no cooldown is running and the main activity's
 * rewarded video has loaded. Cooldowns come from the reward timestamps in RadyoRewardStore: while
 * one runs, a once-per-second ticker on a static handler rewrites the countdown text until it
 * expires and availability is rechecked. Rewarded-video ready and not-ready events from
 * RdyEventBus trigger the same recheck, and onDestroy unregisters everything and stops the ticker.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import unnamed.AppInfo;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.RadyoRewardStore;
import unnamed.RdyEventBus;

public class RDYWatchAdsButton implements DefaultLifecycleObserver, RdyEventBus.Listener {

    public ViewGroup rootView;
    /**
     * Starts true so that the first setAvailability(false) in onCreate counts as a change and
     * applies the greyscale filter.
     */
    public boolean available = true;
    public TextView countdownText;
    public RelativeLayout countdownHolder;
    public ImageButton watchButton;
    public Context context;
    public ViewGroup parentGroup;
    /**
     * Static, so all instances share one queue, and each removeCallbacksAndMessages(null) here
     * clears every instance's pending tick.
     */
    public static Handler handler = new Handler();
    /**
     * The creation timestamp, used to build uniqueOwnerIdentification for the event bus.
     */
    public long factoryId = Clock.now();
    /**
     * Each tick recomputes the remaining wait. While time remains it reposts itself one second
     * later; otherwise it hands over to refreshAvailibility, which hides the countdown and may
     * enable the button.
     */
    public Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            if (updateCountdown()) {
                //still sth
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //sleep more
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(countdownTicker, 1000);
                    }
                });
            } else {
                // disable countdown on main thread
                refreshAvailibility();
            }
        }
    };

    /**
     * The context must be a LifecycleOwner. If the owner is already created, addObserver calls
     * onCreate right away; otherwise the views appear later and getView returns null until then.
     */
    public RDYWatchAdsButton(Context context, ViewGroup parentView) {
        this.context = context;
        this.parentGroup = parentView;


        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        Lifecycle appComponent = lifecycleOwner.getLifecycle();
        appComponent.addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Inflated without attaching; the caller places getView() into a parent.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.store_watch_video_button, parentGroup, false);
        watchButton = (ImageButton) rootView.findViewById(R.id.imageButton);
        countdownText = (TextView) rootView.findViewById(R.id.countdownTextView);
        countdownHolder = (RelativeLayout) rootView.findViewById(R.id.countdownHolder);
        countdownHolder.setVisibility(View.GONE);
        TextView txt = (TextView) rootView.findViewById(R.id.textView);
        txt.setText(AppInfo.getText("StoreWatchAdsToEarn"));
        rootView.setClickable(true);

        // Feedback - basından sıkışınca küçülme
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final View view = rootView;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setScaleX(0.96f);
                        view.setScaleY(0.96f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        break;
                }

                // Returning false lets the touch continue to click handling, so the scale effect
                // never blocks the click.
                return false;
            }
        });

        // by default
        setAvailability(false);
        // Both readiness events lead to the same recheck in onRdyEventHappened.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.REWARDED_VIDEO_READY);
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.REWARDED_VIDEO_NOT_READY);
        // Sets the initial state: a countdown if a cooldown is running, and otherwise enabled only
        // when the rewarded ad is already loaded.
        refreshAvailibility();
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The cast requires the context's Lifecycle to be a LifecycleRegistry.
        LifecycleRegistry appComponent = (LifecycleRegistry) ((LifecycleOwner) context).getLifecycle();
        appComponent.removeObserver(this);

        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.REWARDED_VIDEO_READY);
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.REWARDED_VIDEO_NOT_READY);

        // Stops the ticker so it no longer updates this instance's views.
        deactivateCountdown();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // no-op
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // no-op
    }

    public long getFactoryId() {
        return factoryId;
    }

    /**
     * Shows the countdown and schedules the first tick one second out, replacing any queued tick.
     */
    private void activateCountdown() {
        countdownHolder.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(countdownTicker, 1000);
    }

    private void deactivateCountdown() {
        countdownHolder.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true and writes the remaining wait into countdownText while a cooldown is active;
     * false means the button may be offered.
     */
    private boolean updateCountdown() {
        long ts = (long) DeviceUtils.currentTimeSeconds();
        long ts15 = ts;
        long ts2h = ts;
        long now;
        int count15 = 0;
        int count2h = 0;

        // 10sn and 3 ad - limits
        for (long l : RadyoRewardStore.getInstance().rewardHistory) {
            // Scans every stored reward time. ts15 and ts2h end as the oldest reward within the
            // last 900 s and 7200 s respectively, or ts if there is none.
            long diff = ts - l;
            if (diff <= 900) {
                count15++;
                if (l < ts15)
                    ts15 = l;
            }
            if (diff <= 7200) {
                count2h++;
                if (l < ts2h)
                    ts2h = l;
            }
        }

        long waitDur = -1;
        // One reward in 15 minutes gives a 10 s wait from that reward, two or more give a
        // 15-minute wait from the oldest, and more than three in 2 hours overrides with a 2-hour
        // wait from the oldest. For example, a single reward 4 s ago gives 6 s, two with the
        // oldest 300 s ago give 600 s, and four with the oldest 3600 s ago give 3600 s.
        if (count15 >= 1 || count2h >= 1) {
            now = (long) DeviceUtils.currentTimeSeconds();
            if (count15 == 1) {
                waitDur = ts15 + 10 - now;
            } else if (count15 > 1) {
                waitDur = ts15 + 900 - now;
            }
            if (count2h > 3) {
                waitDur = ts2h + 7200 - now;
            }
        }

        // Zero or negative means the cooldown has passed, as does the -1 left when no reward is
        // recent.
        if (waitDur > 0) {
            countdownText.setText(DeviceUtils.formatDuration(waitDur));
            return true;
        }

        return false;
    }

    private void refreshAvailibility() {
        // Disabled first, so any path that does not confirm a loaded ad leaves the button off.
        setAvailability(false);
        if (updateCountdown()) {
            activateCountdown();
        } else {
            deactivateCountdown();
            MainActivity activity = RADYOMain.instance.mainActivity;
            if (activity != null) {
                try {
                    // A failed cast or any other exception is printed, and the button stays
                    // disabled.
                    RewardedVideoAd rewardedAd = (RewardedVideoAd) activity.interstitialAd;
                    if (rewardedAd.isLoaded())
                        setAvailability(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setAvailability(boolean available) {
        // Acts only on a change, so repeated calls with the same value do no work.
        boolean needInforming = this.available != available;
        if (needInforming) {
            this.available = available;

            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 renders the background in greyscale, and 1 restores full colour.
            if (!this.available)
                matrix.setSaturation(0f);
            else
                matrix.setSaturation(1f);


            watchButton.getBackground()
                    .setColorFilter(
                            new ColorMatrixColorFilter(matrix));
            // Clickability follows availability, so a click listener set through
            // setOnClickListener fires only while the button is available.
            rootView.setClickable(this.available);
        }
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
        // Both event types run the same recheck, and the event data is ignored.
        if (eventType.equals(RdyEventBus.EventType.REWARDED_VIDEO_READY))
            refreshAvailibility();
        else if (eventType.equals(RdyEventBus.EventType.REWARDED_VIDEO_NOT_READY))
            refreshAvailibility();

    }

    public boolean isAvailable() {
        return this.available;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        // Does nothing before onCreate has inflated rootView.
        if (rootView != null)
            rootView.setOnClickListener(clickListener);
    }


    @Override
    public String uniqueOwnerIdentification() {
        // Class name plus creation time, so instances created at different Clock.now() readings
        // get different ids.
        return RDYWatchAdsButton.class.getName() + getFactoryId();
    }

}
