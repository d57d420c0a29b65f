/*
 * Runs a tweet search on the calling thread. It builds an OAuth 1.0 HMAC-SHA1 Authorization header
 * from the client's consumer and token credentials, then sends a GET for the query. Each returned
 * status becomes a Tweet, and the list is passed to the client on the main thread. A null response
 * or a JSON error leaves the client's tweets unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches for tweets via the Twitter API
 */
public class TweetSearchTask implements Runnable {
    public final SocialManager client;
    public final String query;

    public TweetSearchTask(SocialManager client, String query) {
        this.client = client;
        this.query = query;
    }

    /**
     * Makes a call to the Twitter API and sets the resulting tweets in the client
     */
    @Override
    public void run() {
        // The time is in seconds as a double; it is rounded to whole seconds for oauth_timestamp
        // in both the signed string and the header.
        double timestamp = DeviceUtils.currentTimeSeconds();
        // The random nonce lies in 0 to 999999999 and makes each signed request distinct; the same
        // value must appear in the signed string and in the header.
        Integer nonce = new Random().nextInt(1000000000);
        // OAuth requires the parameters in alphabetical order when signing, so adding or moving a
        // parameter would break the signature.
        String parameterString = "";
        parameterString += "oauth_consumer_key=" + client.twitterConsumerKey;
        parameterString += "&oauth_nonce=" + nonce.toString();
        parameterString += "&oauth_signature_method=HMAC-SHA1";
        parameterString += "&oauth_timestamp=" + Math.round(timestamp);
        parameterString += "&oauth_token=" + client.twitterToken;
        parameterString += "&oauth_version=1.0";
        // The query is percent-encoded here, and the whole parameter string is encoded once more
        // in the base string, as OAuth requires.
        parameterString += "&q=" + DeviceUtils.urlEncode(query);

        // The base string is the method, the encoded URL without a query part and the encoded
        // parameters, joined by &.
        String totalString = "GET&" + DeviceUtils.urlEncode(AppConfig.getInstance().twitterApiUrl + "search/tweets.json") + "&" + DeviceUtils.urlEncode(parameterString);
        // The signing key is the consumer secret and the token secret joined by &.
        String keyString = client.twitterConsumerSecret + "&" + client.twitterTokenSecret;
        String signature = DeviceUtils.hmacDigest(totalString, "HMac-SHA1", keyString, false);

        String authString = "OAuth ";
        authString += "oauth_consumer_key=\""+client.twitterConsumerKey+"\", ";
        authString += "oauth_nonce=" + "\"" + nonce.toString() + "\"" + ", ";
        // The signature is percent-encoded before it is quoted into the header.
        authString += "oauth_signature=" + "\"" + DeviceUtils.urlEncode(signature) + "\"" + ", ";
        authString += "oauth_signature_method=\"HMAC-SHA1\", ";
        authString += "oauth_timestamp=" + "\"" + Math.round(timestamp) + "\"" + ", ";
        authString += "oauth_token=\"" + client.twitterToken + "\", ";
        authString += "oauth_version=\"1.0\"";

        // The URL must carry exactly the q value that was signed; any difference would make the
        // server reject the signature.
        String result = SocialManager.httpGet(client, AppConfig.getInstance().twitterApiUrl + "search/tweets.json?q="+DeviceUtils.urlEncode(query), authString);

        if(result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                final JSONArray statuses = jsonObject.getJSONArray("statuses");
                if(statuses != null) {
                    final ArrayList<Tweet> tweets = new ArrayList<>();
                    // getJSONObject and getString throw on a malformed status, and the catch below
                    // then discards the whole batch, so nothing is posted.
                    for(int i = 0; i < statuses.length(); i++) {
                        JSONObject statusObject = statuses.getJSONObject(i);
                        JSONObject userObject = statusObject.getJSONObject("user");
                        Tweet tweet = new Tweet();
                        tweet.id = statusObject.getString("id_str");
                        tweet.text = statusObject.getString("text");
                        String dateString = statusObject.getString("created_at");
                        if(dateString != null) {
                            tweet.createdAt = DeviceUtils.parseDate(dateString);
                        } else {
                            tweet.createdAt = null;
                        }
                        tweet.screenName = userObject.getString("screen_name");
                        // The profile image URL gets a larger size suffix; for example,
                        // x_normal.jpg becomes x_bigger.jpg, and URLs without the suffix stay as
                        // they are.
                        tweet.profileImageUrl = userObject.getString("profile_image_url_https").replace("_normal.jpg", "_bigger.jpg");
                        userObject.getString("name");
                        tweets.add(tweet);
                    }

                    // setTweets is posted to the main looper, so the client receives the list on
                    // the main thread, not on the thread that ran the search.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            client.setTweets(tweets);
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
