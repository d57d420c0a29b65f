// Stand-in for the Facebook SDK's com.facebook.GraphRequest: the callback field and types the
// library internals use, and the post request SocialManager makes. There is no Facebook here: a
// request is answered on the main thread with an error response.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    public Callback callback;

    /** Told when a request completes. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /** A callback that is also told of upload progress. */
    public interface OnProgressCallback extends Callback {
        void onProgress(long current, long max);
    }

    /**
     * Token, path and graph object are ignored in this stub.
     */
    public static GraphRequest newPostRequest(AccessToken token, String graphPath, JSONObject graphObject, Callback callback) {
        GraphRequest request = new GraphRequest();
        request.callback = callback;
        return request;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(new GraphResponse(new FacebookRequestError("no connection to Facebook")));
            }
        });
    }
}
