// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (Google Mobile Ads): the
// rewarded-video ad given by MobileAds.getRewardedVideoAdInstance.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * The rewarded video's calls, implemented by the ad MobileAds.getRewardedVideoAdInstance returns.
 */
public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    RewardedVideoAdListener getRewardedVideoAdListener();

    void setUserId(String userId);

    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest request);

    void show();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
