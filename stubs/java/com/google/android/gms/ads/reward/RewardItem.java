// Stand-in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads): the reward of a
// watched rewarded video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
