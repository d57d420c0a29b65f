/*
 * Holds one shared Twitter and Facebook account state: the constructor loads saved Twitter tokens
 * and the Facebook name and id from AppSettings, and the Twitter login takes two steps. In the
 * first, loginWithTwitter gets a request token and opens the web broker; in the second,
 * completeTwitterLogin trades the callback's verifier for account tokens and saves them. postTweet
 * and both login steps sign their calls with oauthHeader and send them through request. Network
 * work runs on new threads, and results return to the main looper for toasts and bus events,
 * except in completeTwitterLogin, which posts its event from its worker. Facebook login and feed
 * posts go through the SDK's LoginManager and GraphRequest.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.quasato.RADYO.ActivityHelperWebAuthenticationBroker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The app's social accounts: the Twitter account (tokens from the web login, kept in AppSettings
 * under twitterToken, twitterTokenSecret, twitterUserId, twitterScreenName), the tweets shown in
 * the tweets tab, posting a tweet, and the Facebook account (the SDK's current access token; name
 * and id kept under fbName, fbId). Twitter's API is at AppConfig's twitterApiUrl.
 */
public class SocialManager {
    public static final String TAG = DeviceUtils.getClassTag(SocialManager.class);
    /** Where the Twitter web login returns to (ActivityHelperWebAuthenticationBroker's endUri). */
    public static final String TWITTER_CALLBACK = "radyo://twitter-callback";

    /**
     * Created lazily by getInstance under the class lock, so every caller of getInstance shares
     * one account state.
     */
    private static SocialManager instance;

    /** The app's Twitter keys are hidden; this build carries no hidden table, so they stay null. */
    public String twitterConsumerKey;
    /**
     * Second half of the signing key in oauthHeader: the key is the consumer secret, an ampersand,
     * then the token secret.
     */
    public String twitterConsumerSecret;
    /**
     * Account token and secret from the access-token step; isTwitterLoggedIn treats both being
     * non-null as linked, and postTweet signs with them.
     */
    public String twitterToken;
    public String twitterTokenSecret;
    public String twitterUserId;
    public String twitterScreenName;
    /** Set while a Twitter account is linked. */
    public Object twitterClient;
    /** The request token of a web login in progress. */
    public String requestToken;
    /**
     * Secret of the pending request token; completeTwitterLogin signs the access-token call with
     * it, so both login steps must run on this instance before another login overwrites it.
     */
    public String requestTokenSecret;

    public boolean shouldFollowAfterLogin = false;
    /**
     * Set by loginWithTwitter and loginWithFacebook; only the Twitter flow clears it, on failure
     * or at completion.
     */
    public boolean loginInProgress = false;
    /**
     * Only loaded from AppSettings here; Facebook login state itself comes from the SDK's current
     * access token.
     */
    public String fbName;
    public String fbId;
    public final Object callbackManager = new CallbackManagerImpl();

    public ArrayList<Tweet> tweets;
    /**
     * Loaded from the integer setting lastTweetCheck and reset to 0 after a sent tweet; this class
     * does not save it back.
     */
    public double lastTweetCheck;
    /**
     * Whole seconds at the last setTweets; the int cast drops the fraction.
     */
    public int lastTweetLoad;

    public static synchronized SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    public SocialManager() {
        AppSettings settings = AppSettings.getInstance();
        // Any key missing from the settings leaves its field null; lastTweetCheck defaults to 0.
        twitterToken = settings.getString("twitterToken", null);
        twitterTokenSecret = settings.getString("twitterTokenSecret", null);
        twitterUserId = settings.getString("twitterUserId", null);
        twitterScreenName = settings.getString("twitterScreenName", null);
        // twitterClient is set only when both tokens exist, and then holds the user id as read,
        // which may itself be null.
        if (twitterToken != null && twitterTokenSecret != null) {
            twitterClient = twitterUserId;
        }
        fbName = settings.getString("fbName", null);
        fbId = settings.getString("fbId", null);
        lastTweetCheck = settings.getInt("lastTweetCheck", 0);
    }

    /**
     * Judged by the two tokens alone, not by twitterClient or the user id.
     */
    public boolean isTwitterLoggedIn() {
        return twitterToken != null && twitterTokenSecret != null;
    }

    public boolean isFacebookLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /** Tweets in the Twitter search layout ({"statuses":[...]}): a fetched answer is kept in the cache
     *  under key and handed to setTweets on the main thread. */
    public void parseTweets(String key, String json) {
        try {
            // Malformed JSON, or a missing statuses, user, id_str, text or screen_name, throws
            // into the catch and leaves tweets and the cache untouched; a missing created_at or
            // image URL becomes null instead.
            JSONArray statuses = new JSONObject(json).getJSONArray("statuses");
            final ArrayList<Tweet> list = new ArrayList<>();
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject status = statuses.getJSONObject(i);
                JSONObject user = status.getJSONObject("user");
                Tweet tweet = new Tweet();
                tweet.id = status.getString("id_str");
                tweet.text = status.getString("text");
                tweet.createdAt = DeviceUtils.parseDate(status.optString("created_at", null));
                tweet.screenName = user.getString("screen_name");
                tweet.profileImageUrl = user.optString("profile_image_url_https", null);
                list.add(tweet);
            }
            // Besides skipping the event, this branch also skips the cache write and leaves
            // lastTweetLoad unchanged.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // the tweets tab re-reads the cache on its own thread and reads tweets right after:
                // no load, so no TWEETS_CHANGED (which would have it re-read the cache again)
                tweets = list;
                return;
            }
            // Off the main thread, the raw JSON is cached under key first, then setTweets gets the
            // list on the main looper, so in this path tweets is only assigned on the main thread.
            DeviceUtils.writeCache(json, key);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setTweets(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** On the main thread: the list shown in the tweets tab. */
    public void setTweets(ArrayList<Tweet> list) {
        // Assigned before TWEETS_CHANGED is posted, so listeners of that event already read the
        // new list.
        tweets = list;
        lastTweetLoad = (int) DeviceUtils.currentTimeSeconds();
        RdyEventBus.getInstance().post(RdyEventBus.EventType.TWEETS_CHANGED, null);
    }

    /** GET with an optional Authorization header; the body of a 2xx answer, else null. */
    public static String httpGet(SocialManager manager, String url, String authorization) {
        // Delegates to request as a GET with no body, so no Content-Type header is sent.
        return request(url, "GET", authorization, null);
    }

    /**
     * Returns the UTF-8 body of a 2xx answer; any other status, or any exception such as a bad URL
     * or a timeout, gives null after a stack trace, and every caller here treats null as failure.
     */
    static String request(String url, String method, String authorization, String body) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            // 15-second connect and read timeouts bound how long the worker threads calling this
            // can block.
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if (authorization != null) {
                c.setRequestProperty("Authorization", authorization);
            }
            // A body makes this a form post; it is written as UTF-8 before getResponseCode, which
            // is the call that sends the request and waits for the answer.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            // Example: 201 counts as success, while 199 or 401 returns null without reading any
            // body.
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                // Bytes are gathered first and decoded once, so a multi-byte character split
                // across two 4096-byte reads stays intact.
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns and the exception case.
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** The OAuth 1.0 header of a request, params being the request's own parameters, encoded. */
    String oauthHeader(String method, String url, String token, String tokenSecret, String... params) {
        // The timestamp is in whole seconds and the nonce is a fresh random number from 0 to
        // 999,999,999, so two headers built in the same second almost surely differ.
        String timestamp = "" + Math.round(DeviceUtils.currentTimeSeconds());
        String nonce = "" + new Random().nextInt(1000000000);
        // The request's own parameters are signed along with the oauth_ ones, so the same encoded
        // strings must also be sent as the body, as postTweet and both login steps do.
        ArrayList<String> all = new ArrayList<>(Arrays.asList(params));
        all.add("oauth_consumer_key=" + twitterConsumerKey);
        all.add("oauth_nonce=" + nonce);
        all.add("oauth_signature_method=HMAC-SHA1");
        all.add("oauth_timestamp=" + timestamp);
        if (token != null) {
            all.add("oauth_token=" + token);
        }
        all.add("oauth_version=1.0");
        // Sorted as whole key=value strings; example: oauth_callback=... sorts before
        // oauth_consumer_key=..., and status=... comes after every oauth_ entry.
        java.util.Collections.sort(all);
        String base = method + "&" + DeviceUtils.urlEncode(url) + "&" + DeviceUtils.urlEncode(android.text.TextUtils.join("&", all));
        // With no token secret, as in the request-token step, the key is the consumer secret
        // followed by a bare ampersand.
        String signature = DeviceUtils.hmacDigest(base, "HmacSHA1", twitterConsumerSecret + "&" + (tokenSecret == null ? "" : tokenSecret), false);
        // oauth_token appears only when a token was passed; the request's own parameters go in the
        // body, not in this header.
        return "OAuth oauth_consumer_key=\"" + twitterConsumerKey + "\", oauth_nonce=\"" + nonce
                + "\", oauth_signature=\"" + DeviceUtils.urlEncode(signature)
                + "\", oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + timestamp + "\", "
                + (token != null ? "oauth_token=\"" + token + "\", " : "") + "oauth_version=\"1.0\"";
    }

    /** Posts text as a tweet of the linked account: TWEET_SENT with the tweet's text when sent. */
    public void postTweet(final Context context, final String text) {
        // Without tokens the text is not kept: a web login starts instead, and the caller has to
        // post again afterwards.
        if (!isTwitterLoggedIn()) {
            loginWithTwitter(context);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = AppConfig.getInstance().twitterApiUrl + "statuses/update.json";
                // The text is encoded once, and the same status=... string is both signed and sent
                // as the body, so signature and body agree.
                String status = DeviceUtils.urlEncode(text);
                String result = null;
                try {
                    // Any exception while signing or sending leaves result null, which counts as
                    // not sent.
                    result = request(url, "POST", oauthHeader("POST", url, twitterToken, twitterTokenSecret, "status=" + status), "status=" + status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean sent = result != null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only on success is lastTweetCheck reset to 0 and TWEET_SENT posted with
                        // the unencoded text, and only then is an Activity context finished, so
                        // after a failure the screen stays open for another try.
                        Toast.makeText(context, AppInfo.getText(sent ? "TweetSent" : "TweetFailed"), Toast.LENGTH_SHORT).show();
                        if (sent) {
                            lastTweetCheck = 0;
                            RdyEventBus.getInstance().post(RdyEventBus.EventType.TWEET_SENT, text);
                        }
                        if (context instanceof Activity && sent) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }
        }).start();
    }

    /** Starts the Twitter web login: a request token, then the authorize page in the broker. */
    public void loginWithTwitter(final Context context) {
        // Set before the thread starts; it is cleared here only on failure, otherwise at the end
        // of completeTwitterLogin.
        loginInProgress = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String api = AppConfig.getInstance().twitterApiUrl;
                String url = api + "oauth/request_token";
                // The callback is the request's only own parameter; with no token yet, oauthHeader
                // gets a null token and secret.
                String callback = "oauth_callback=" + DeviceUtils.urlEncode(TWITTER_CALLBACK);
                String answer = null;
                try {
                    answer = request(url, "POST", oauthHeader("POST", url, null, null, callback), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Prefixing x:/? lets Uri parse the form-encoded answer as a query; example:
                // oauth_token=a&oauth_token_secret=b yields a and b from getQueryParameter.
                final android.net.Uri token = answer == null ? null : android.net.Uri.parse("x:/?" + answer);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // No answer, or an answer without oauth_token, ends the login here with a
                        // failure toast.
                        if (token == null || token.getQueryParameter("oauth_token") == null) {
                            loginInProgress = false;
                            Toast.makeText(context, AppInfo.getText("TwitterLoginFailed"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The token secret is kept for completeTwitterLogin, which signs the
                        // access-token call with it.
                        requestToken = token.getQueryParameter("oauth_token");
                        requestTokenSecret = token.getQueryParameter("oauth_token_secret");
                        Intent intent = new Intent(context, ActivityHelperWebAuthenticationBroker.class);
                        // replaceFirst drops a trailing 1.1/ from the API URL, so the page opens
                        // at the API root; example: base/1.1/ becomes
                        // base/oauth/authorize?oauth_token=...
                        intent.putExtra("startUri", AppConfig.getInstance().twitterApiUrl.replaceFirst("1\\.1/$", "") + "oauth/authorize?oauth_token=" + requestToken);
                        intent.putExtra("endUri", TWITTER_CALLBACK);
                        intent.putExtra("type", "twitter");
                        context.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    /**
     * The end of the web login: query is the callback's query (oauth_token, oauth_verifier), null
     * when the login was cancelled or failed. Exchanges it for the account's tokens and keeps them.
     */
    public void completeTwitterLogin(final String query, String type) {
        // A null query ends the flow at once on the calling thread and still posts
        // SHARING_ACCOUNT_STATUS_CHANGED, so listeners refresh.
        if (query == null) {
            loginInProgress = false;
            RdyEventBus.getInstance().post(RdyEventBus.EventType.SHARING_ACCOUNT_STATUS_CHANGED, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback's oauth_token signs the exchange together with requestTokenSecret
                // from loginWithTwitter, and the verifier is both signed and sent as the body.
                android.net.Uri q = android.net.Uri.parse("x:/?" + query);
                String verifier = "oauth_verifier=" + DeviceUtils.urlEncode(q.getQueryParameter("oauth_verifier"));
                String url = AppConfig.getInstance().twitterApiUrl.replaceFirst("1\\.1/$", "") + "oauth/access_token";
                String answer = request(url, "POST", oauthHeader("POST", url, q.getQueryParameter("oauth_token"), requestTokenSecret, verifier), verifier);
                // Only a 2xx answer replaces the account fields; after a failure, any earlier
                // tokens stay as they were.
                if (answer != null) {
                    android.net.Uri a = android.net.Uri.parse("x:/?" + answer);
                    twitterToken = a.getQueryParameter("oauth_token");
                    twitterTokenSecret = a.getQueryParameter("oauth_token_secret");
                    twitterUserId = a.getQueryParameter("user_id");
                    twitterScreenName = a.getQueryParameter("screen_name");
                    twitterClient = twitterUserId;
                    AppSettings settings = AppSettings.getInstance();
                    settings.putString("twitterToken", twitterToken, false);
                    settings.putString("twitterTokenSecret", twitterTokenSecret, false);
                    settings.putString("twitterUserId", twitterUserId, false);
                    settings.putString("twitterScreenName", twitterScreenName, false);
                    // The four values are put with the false flag and then written by this single
                    // save call.
                    settings.save();
                }
                // Runs on the worker thread whether or not the exchange worked, so listeners of
                // the event must not assume the main thread.
                loginInProgress = false;
                RdyEventBus.getInstance().post(RdyEventBus.EventType.SHARING_ACCOUNT_STATUS_CHANGED, null);
            }
        }).start();
    }

    public void loginWithFacebook(Activity activity) {
        loginInProgress = true;
        // Asks the SDK's LoginManager for the publish_actions publish permission on behalf of the
        // given activity.
        LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
    }

    /** Shares link with text on the Facebook account's feed; without an account, logs in first. */
    public void shareLink(final Activity activity, String text, String link) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Without a current token nothing is shared: a Facebook login starts, and the caller must
        // share again afterwards.
        if (token == null) {
            loginWithFacebook(activity);
            return;
        }
        JSONObject post = new JSONObject();
        // A failure while building the JSON is ignored, and the post goes out with whatever fields
        // were already put.
        try {
            post.put("message", text);
            post.put("link", link);
        } catch (Exception ignored) {
        }
        // Sent asynchronously to me/feed; the callback counts a null response or any error as
        // failure and finishes the activity either way.
        GraphRequest.newPostRequest(token, "me/feed", post, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                boolean failed = response == null || response.getError() != null;
                Toast.makeText(activity, AppInfo.getText(failed ? "FacebookShareFailed" : "FacebookShared"), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }).executeAsync();
    }
}
