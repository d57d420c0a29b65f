/*
 * Hosts a 50 dp banner slot that hooks into the hosting screen's lifecycle. The constructor
 * registers it as an observer, and the first onResume builds a container holding a placeholder
 * image under a banner AdView, then schedules the ad load on a handler. Later resumes and pauses
 * only resume or pause that view, and onDestroy cancels any pending load, destroys the AdView and
 * unregisters the observer. When AppConfig reports ads disabled, addAdView adds nothing, and a
 * resume tears the slot down and detaches it from its parent. All instances share one static
 * listener that passes load failures and closes on to AppConfig.
 */
package com.quasato.RADYO;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import unnamed.AppConfig;
import unnamed.DeviceUtils;

public class RAdControllerViewGroup extends RelativeLayout implements DefaultLifecycleObserver {

    public static final String TAG = DeviceUtils.getClassTag(RAdControllerViewGroup.class);
    /**
     * Bound to the looper of the thread that constructs the view; it runs the delayed ad load, and
     * onDestroy clears every message queued on it.
     */
    public final Handler handler = new Handler();

    public String adUnitId;
    public ImageView fallbackImage = null;
    public AdView adView = null;
    public RelativeLayout adContainer = null;

    /**
     * Holds the scheduled load until it runs; non-null means a load is still queued, which is how
     * onDestroy knows it must cancel it.
     */
    public Runnable pendingLoad = null;
    /**
     * When true the first load waits a random 2 to 4 seconds instead of being posted straight
     * away.
     */
    public boolean initialDelay = true;

    public RAdControllerViewGroup(Context context, String adUnitId, boolean initialDelay) {
        super(context);

        // Throws ClassCastException if the context is not a LifecycleOwner, such as a plain
        // application context.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        Lifecycle appComponent = lifecycleOwner.getLifecycle();

        setAdUnitId(adUnitId);
        setInitialDelay(initialDelay);
        setTag(RAdControllerViewGroup.class.getSimpleName());
        // Observed once the ad unit id is set: an owner that is already resumed calls onResume
        // from addObserver.
        appComponent.addObserver(this);
    }

    /**
     * Creates a controller only when ads are enabled and appends it to target with the target's
     * default layout params; the ad itself is not built until the owner resumes.
     */
    public static void addAdView(Context context, ViewGroup target, String adUnitId, boolean initialDelay) {
        if(AppConfig.getInstance().isAdsDisabled())
            return;
        RAdControllerViewGroup adController = new RAdControllerViewGroup(context, adUnitId, initialDelay);
        target.addView(adController);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if(pendingLoad != null) {
            // removeCallbacksAndMessages(null) drops everything queued on this instance's handler,
            // so the queued loadAd never runs against the destroyed AdView.
            handler.removeCallbacksAndMessages(null);
            pendingLoad = null;
        }

        if(adView != null) {
            // The listener is cleared and the view detached before destroy, so no further ad
            // events from this view reach the shared listener.
            adView.setAdListener(null);
            ViewParent parent = adView.getParent();
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView.destroy();
            adView = null;
        }

        if(fallbackImage != null) {
            removeView(fallbackImage);
            fallbackImage = null;
        }

        LifecycleRegistry appComponent = (LifecycleRegistry) owner.getLifecycle();
        // After this, no further lifecycle callbacks reach this view; the cast requires the
        // owner's Lifecycle to be a LifecycleRegistry.
        appComponent.removeObserver(this);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if(adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Runs on every resume, including the first, when adView is still null and the block below
        // creates it.
        if(adView != null) {
            adView.resume();
        }

        // Guards the build-or-teardown decision so fallbackImage and adView are checked and
        // replaced as one step.
        synchronized (this) {
            // With no ad unit id nothing is built, so the slot stays empty.
            if(this.adUnitId == null)
                return;

            // Ads switched off since the slot was built: remove the placeholder and banner,
            // destroy the AdView, run onDestroy with the hosting context, then detach this view
            // from its parent so it no longer takes space.
            if(AppConfig.getInstance().isAdsDisabled()) {
                if(fallbackImage != null) {
                    adContainer.removeView(fallbackImage);
                    fallbackImage = null;
                }
                if(adView != null) {
                    adView.pause();
                    adView.setAdListener(null);
                    adContainer.removeView(adView);
                    removeView(adContainer);
                    adView.destroy();
                    adView = null;
                    adContainer = null;
                }

                // Resets the shared DeviceUtils.sessionStart value that the build path below sets
                // to 55.
                DeviceUtils.sessionStart = 0;

                LifecycleOwner lifecycleOwner = (LifecycleOwner) getContext();
                if(adView != null) {
                    adView.pause();
                }
                // The parent is read before onDestroy runs and is then used to detach this view.
                ViewGroup parent = (ViewGroup)getParent();

                onDestroy((LifecycleOwner) getContext());

                if(parent != null)
                    parent.removeView(this);
                return;
            }

            // fallbackImage doubles as the built flag: only the first resume after creation builds
            // the slot, and later resumes only reach adView.resume() above.
            if(fallbackImage == null) {
                fallbackImage = new ImageView(getContext());
                fallbackImage.setImageResource(R.drawable.defad);

                adContainer = new RelativeLayout(getContext());
                adContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // The placeholder is a fixed 320 by 50 dp box, the size of AdSize.BANNER, pinned
                // to the bottom centre of the container.
                RelativeLayout.LayoutParams fallbackLp = new RelativeLayout.LayoutParams(
                        DeviceUtils.dpToPx(320),
                        DeviceUtils.dpToPx(50)
                );
                fallbackLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                fallbackLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adContainer.addView(fallbackImage, fallbackLp);

                DeviceUtils.sessionStart = 55;
                // Built on the application context taken from RADYOMain.instance rather than on
                // this view's context.
                adView = new AdView(RADYOMain.instance.getApplicationContext());
                adView.setAdUnitId(adUnitId);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdListener(adListener);
                LayoutParams adViewLayoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(adViewLayoutParams);

                // A freshly created AdView has no parent, so this normally just adds it; because
                // it is added after the placeholder, it is drawn on top of it.
                ViewParent viewParent = adView.getParent();
                if(viewParent != adContainer) {
                    if(viewParent != null)
                        ((ViewGroup)viewParent).removeView(adView);
                    adContainer.addView(adView);
                }

                // The container spans the full width and 50 dp of height inside this layout.
                ViewGroup.LayoutParams adContainerLp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DeviceUtils.dpToPx(50)
                );
                addView(adContainer, adContainerLp);

                final AdRequest adRequest = new AdRequest.Builder().build();

                Runnable newRunnable = new Runnable() {
                    @Override
                    public void run() {
                        adView.loadAd(adRequest);
                        // Clearing pendingLoad after loading makes a later onDestroy skip the
                        // handler cleanup.
                        pendingLoad = null;
                    }
                };
                pendingLoad = newRunnable;
                if(initialDelay) {
                    Random r = new Random();
                    // nextInt(3) gives 0 to 2, so the delay is 2000, 3000 or 4000 ms; for example
                    // 1 gives (1 + 2) * 1000 = 3000.
                    int randomDelay = (r.nextInt(3) + 2) * 1000;
                    handler.postDelayed(newRunnable, randomDelay);
                }
                else
                    handler.post(newRunnable);
            }
        }
    }

    /**
     * Static, so it holds no instance; the same callbacks serve every banner.
     */
    public static final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Failures are dropped when DeviceUtils.isNetworkAvailable() returns false, so only
            // the other failures reach AppConfig.onAdFailed.
            if(!DeviceUtils.isNetworkAvailable())
                return;

            AppConfig.getInstance().onAdFailed();
        }

        @Override
        public void onAdClosed() {
            AppConfig.getInstance().onAdClosed();
        }
    };

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInitialDelay(boolean initialDelay) {
        this.initialDelay = initialDelay;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // onCreate, onStart and onStop only delegate to the interface defaults; all setup happens
        // in onResume.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
