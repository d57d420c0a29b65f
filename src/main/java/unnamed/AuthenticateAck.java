package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import io.socket.client.Ack;

/**
 * The chat server's reply to "authenticate": {"success":true} marks the connection as
 * established (state 2); otherwise the reply goes to ChatManager.onAuthenticationFailed. The
 * reply comes on the socket thread and is handled on the main thread.
 */
public class AuthenticateAck implements Ack {
    public final ChatManager manager;

    public AuthenticateAck(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object... args) {
        // Anything other than a JSONObject as the first argument, including no argument at all, is
        // treated as a failed authentication and passed on as null.
        final JSONObject reply = args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
        // The ack arrives on the socket thread, so the manager is changed only inside this posted
        // block on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reply != null && reply.optBoolean("success", false)) {
                manager.userId = reply.optString("user_id", null);
                // A reply without is_guest is treated as a guest.
                manager.isGuest = reply.optBoolean("is_guest", true);
                manager.setConnectionState(2);
                // the room on screen is joined again on every (re)connection
                manager.joinRoom(manager.lastRoomId, false);
            } else
                ChatManager.onAuthenticationFailed(manager, reply);
        });
    }
}
