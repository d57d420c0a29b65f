package unnamed;

import java.util.Date;

// =========================================================
// Task for tweet checks
// =========================================================
public class TweetCheckTask implements Runnable {
    // Constructor to initialize the SocialManager and screen name
    public TweetCheckTask(SocialManager mgr, String screenName) {
        this.owner = mgr;
        this.screenName = screenName;
    }

    // SocialManager reference
    public final SocialManager owner;

    // Screen name
    public final String screenName;

    // Run method to execute the tweet check logic
    @Override
    public void run() {
        // Fetch tweets from the server
        String response = SocialManager.httpGet(owner, AppConfig.getInstance().baseUrl + "tweets/tw1?" + new Date().getTime() + "=cachebust", null);

        // If the response is not null
        if (response != null) {
            // Parse the tweets from the response
            owner.parseTweets(screenName, response);

            // Update the last tweet check time in SocialManager to current time
            owner.lastTweetCheck = DeviceUtils.currentTimeSeconds();

            // Save the last tweet check time in AppSettings
            AppSettings.getInstance().putLong("lastTweetCheck", (long) owner.lastTweetCheck, false);
        }
    }
}
