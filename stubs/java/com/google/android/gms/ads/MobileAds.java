// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads): initialisation and the
// rewarded-video ad. No ad service here: every load reports no fill and no video rewards, unless a
// test's own call sets a fill (setTestFill) or a reward (setTestReward).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    /** Set by a test: loads succeed (banners show their placeholder, the video becomes ready). */
    static volatile boolean testFill = false;
    /** Set by a test: the reward a shown video gives; null = none. */
    static volatile RewardItem testReward = null;
    public static volatile String appId;

    private MobileAds() {
    }

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static void setTestReward(final String type, final int amount) {
        testReward = type == null ? null : new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        };
    }

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // This returns a new ad on each call, but the SDK returns one shared instance.
        return new StandInRewardedVideoAd();
    }

    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** The rewarded video: loads, shows and rewards only as a test has set. */
    static final class StandInRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;
        public String userId;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
            listener = l;
        }

        @Override
        public RewardedVideoAdListener getRewardedVideoAdListener() {
            return listener;
        }

        @Override
        public void setUserId(String id) {
            userId = id;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            final boolean fill = testFill;
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    loaded = fill;
                    if (listener == null)
                        return;
                    if (fill)
                        listener.onRewardedVideoAdLoaded();
                    else
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }

        @Override
        public void show() {
            if (!loaded)
                return;
            loaded = false;
            final RewardItem reward = testReward;
            final Handler h = mainHandler();
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null)
                        return;
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                }
            });
            // The video plays for a while before it completes.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener == null)
                        return;
                    listener.onRewardedVideoCompleted();
                    if (reward != null)
                        listener.onRewarded(reward);
                    listener.onRewardedVideoAdClosed();
                }
            }, 1000);
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
            loaded = false;
        }
    }
}
