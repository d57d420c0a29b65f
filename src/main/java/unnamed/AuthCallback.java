/*
 * Reports chat registration as CHAT_REGISTRATION_RESULT events on RdyEventBus and, when a reply
 * carries credentials, stores them in ChatManager's shared preferences. onStart posts the event
 * with null, onSuccess posts the parsed reply, and onError posts nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles the response of the chat registration request.
 */
public class AuthCallback implements HttpRequest.HttpCallback {

    public final ChatManager chatManager;

    public AuthCallback(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public void onStart() {
        ChatManager.getTag();

        Looper.myLooper();
        Looper.getMainLooper();

        RdyEventBus.getInstance().post2(RdyEventBus.EventType.CHAT_REGISTRATION_RESULT, null);
    }

    @Override
    public void onSuccess(String responseBody, Map<String, List<String>> responseHeaders, int responseCode) {
        ChatManager.getTag();
        String message = "onSuccess (responseHeaders): " + responseHeaders;

        JSONObject result = null;
        try {
            result = new JSONObject(responseBody);
            // Values are stored only when both auth_token and username are present. granted_until
            // is then required too: if it is missing, getLong throws, nothing is written, and the
            // parsed object is still posted.
            if (result.has("auth_token") && result.has("username")) {
                // persist the username, auth token, and time remaining
                ChatManager mgr = ChatManager.getInstance();
                String username = result.getString("username");
                String authToken = result.getString("auth_token");
                long grantedUntil = result.getLong("granted_until");
                SharedPreferences.Editor editor = mgr.getPrefs().edit();
                editor.putString("auth_token", authToken);
                editor.putString("username", username);
                editor.putLong("granted_until", grantedUntil);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A body that is not valid JSON leaves result null, so the event then carries null.
        RdyEventBus.getInstance().post2(RdyEventBus.EventType.CHAT_REGISTRATION_RESULT, result);
    }

    @Override
    public void onError(String responseBody, Map<String, List<String>> responseHeaders, int responseCode) {
        ChatManager.getTag();
        String message = "responseHeaders: (" + responseCode + ") " + responseHeaders;

        Looper.myLooper();
        Looper.getMainLooper();
    }
}
