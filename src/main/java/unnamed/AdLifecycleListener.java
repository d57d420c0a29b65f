package unnamed;

/** Told when a full-screen ad opens and closes, and of rewarded video progress. */
public interface AdLifecycleListener {
    void onAdOpened();

    void onAdClosed();

    /**
     * The reward comes with the custom data and user id that accompany it.
     */
    void onRewarded(RewardInfo reward, String customData, String userId);

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
