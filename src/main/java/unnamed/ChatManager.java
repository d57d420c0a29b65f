/*
 * Keeps one shared chat session over a Socket.IO socket. The static handlers react to server
 * events, update connectionState and show dialogs. Incoming messages are queued in pendingMessages
 * under the object's lock, and flushTask later moves them into per-room lists on the main thread
 * and tells each room's RoomListener how many arrived. authenticate and joinRoom need socket to be
 * set first, and their acknowledgements come back on the socket's thread. Dialogs need contextRef
 * to hold a live Context; without one they are skipped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import io.socket.client.Ack;
import io.socket.client.Socket;

import com.quasato.RADYO.ChatRoom;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {

    /**
     * Per-room callbacks kept in listenersByRoom. onCountChanged receives the number of messages
     * added in one flush, not the room's total, and onCleared fires from clearRoom.
     */
    public interface RoomListener {
        void onJoined();
        void onLeft();
        void onCountChanged(int count);
        void onCleared();
    }

    /**
     * Fixed at construction (AppConfig's chatServerUrl); nothing in this class reassigns it.
     */
    public final String serverUrl = AppConfig.getInstance().chatServerUrl;
    public boolean autoReconnect = true;
    public String lastError;
    public static String getTag(){ return "as"; }

    public Socket socket;
    /**
     * Handlers here set 1 while connecting or reconnecting, and 3 after a disconnect, connect
     * error or close; 0 is the value before any of them runs. Change it through setConnectionState
     * so that listeners hear about it.
     */
    public int connectionState = 0;
    public String lastRoomId;
    public ArrayList<ChatRoom> rooms;
    /**
     * Room that messages addressed to "special_active_room" are redirected to in onMessage.
     */
    public String specialRoomId;
    /** The signed-in user, as the server's answer to "authenticate" gives it. */
    public String userId;
    public boolean isGuest;

    /**
     * Only checks that an auth_token key exists in the chat preferences, not that its value is
     * valid or non-empty.
     */
    public boolean isLoggedIn() { return getPrefs().contains("auth_token"); }
    /**
     * True when any one of the four premium or golden-note entitlements, purchased or
     * reward-based, is active.
     */
    public boolean isChatEligible() {
        return (PurchaseChecker.hasPremium() || PurchaseChecker.hasGoldennote() || RadyoRewardStore.getInstance().isPremiumActive() || RadyoRewardStore.getInstance().isGoldenNoteActive());
    }
    // true when more than 48 hours passed since the guest terms were accepted
    public boolean isGuestTermsExpired() { return ((double)DeviceUtils.currentTimeSeconds()) - getPrefs().getLong("guest_ts_terms", 0) > 60*60*48; }

    /**
     * Message lists keyed by room id. Create entries through getOrCreateMessages so that two
     * threads never install separate lists for one room.
     */
    public HashMap<String, ArrayList<ChatMessage>> messagesByRoom = new HashMap<>();
    public HashMap<String, RoomListener> listenersByRoom = new HashMap<>();
    /**
     * Rooms absent from this map read as 0 in getUnreadCount, and resetUnread leaves them absent.
     */
    public HashMap<String, Integer> unreadCounts = new HashMap<>();

    /**
     * Queue shared between socket callbacks and flushTask; touch it only while holding this
     * object's lock.
     */
    public ArrayList<ChatMessage> pendingMessages = new ArrayList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set and checked in scheduleFlush so that at most one flushTask post is waiting at a time.
     */
    public boolean flushScheduled = false;
    public final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // Cleared before draining, so a message queued while this runs schedules a fresh pass
            // instead of waiting on a flag that nothing would reset.
            flushScheduled = false;
            synchronized (ChatManager.this) {
                // Groups by room first so each listener is told once per flush. Example: queued
                // a(r1), b(r2), c(r1) gives r1 two messages and r2 one, so r1's listener gets
                // onCountChanged(2).
                HashMap<String, ArrayList<ChatMessage>> newList = new HashMap<>();
                for (int i=0; i<pendingMessages.size(); i++) {
                    ChatMessage msg = pendingMessages.get(i);
                    // Messages without a room are dropped here. This includes special-room
                    // messages that were queued before specialRoomId was set.
                    if (msg.roomId == null) continue;
                    if (!newList.containsKey(msg.roomId)) newList.put(msg.roomId, new ArrayList<>());
                    ArrayList<ChatMessage> list = newList.get(msg.roomId);
                    list.add(msg);
                }
                pendingMessages.clear();

                for (String roomID : newList.keySet()) {
                    ArrayList<ChatMessage> messages = newList.get(roomID);
                    if (messages != null && roomID != null) getOrCreateMessages(roomID).addAll(messages);
                    RoomListener listener = getListener(roomID);
                    // Reports how many messages were added in this pass, not the room's new total.
                    if (listener != null) listener.onCountChanged(messages.size());
                }
            }
        }
    };

    /**
     * Held weakly so that the manager does not keep a screen's Context alive after the screen is
     * gone.
     */
    public WeakReference<Context> contextRef;

    public ChatManager() {}
    public static ChatManager instance;
    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls still get
     * a single object. The public constructor can still create others.
     */
    public static synchronized ChatManager getInstance() {
        if (instance == null) instance = new ChatManager();
        return instance;
    }

    /**
     * Builds a dialog from a server prompt object. Each key except text_input_is_password is
     * required; a missing one throws JSONException, which is caught, and then no dialog appears.
     * text_input_is_password is only read when wants_text_input is true.
     */
    public static void showServerPrompt(ChatManager manager, JSONObject object) {
        Context context = manager.getContext();
        if (context == null) return;
        try {
            String message = object.getString("message");
            String replyEvent = object.getString("reply_event");
            boolean wantsTextInput = object.getBoolean("wants_text_input");
            boolean isPassword = wantsTextInput && object.getBoolean("text_input_is_password");
            JSONArray buttons = object.getJSONArray("buttons");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            EditText input;
            if (wantsTextInput) {
                input = new EditText(context);
                if (isPassword) {
                    // password variation
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                input.setPadding(30, 20, 30, 20);
                builder.setView(input);
            } else {
                input = null;
            }
            // AlertDialog keeps one positive and one negative button, so if several buttons share
            // the same positive flag only the last of that kind is shown. Each listener carries
            // the prompt's reply_event, its own reply_code and the input field, which is null when
            // no text was requested.
            for (int i = 0; i < buttons.length(); i++) {
                JSONObject button = buttons.getJSONObject(i);
                String text = button.getString("text");
                String replyCode = button.getString("reply_code");
                boolean positive = button.getBoolean("positive");
                PromptButtonClickListener listener = new PromptButtonClickListener(manager, input, replyEvent, replyCode);
                if (positive) {
                    builder.setPositiveButton(text, listener);
                } else {
                    builder.setNegativeButton(text, listener);
                }
            }
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onClearRequested(ChatManager manager) {
        manager.clearAll();
    }

    /**
     * State 3 also makes closeSocket skip calling close.
     */
    public static void onDisconnected(ChatManager manager) {
        manager.setConnectionState(3);
    }

    public static void onConnecting(ChatManager manager) {
        manager.setConnectionState(1);
    }

    public static void onReconnecting(ChatManager manager) {
        manager.setConnectionState(1);
    }

    public static void onIgnoredEvent(ChatManager manager) {
    }

    public static void onConnectError(ChatManager manager) {
        manager.setConnectionState(3);
    }

    /**
     * System messages go through the same parse-and-queue path as ordinary ones.
     */
    public static void onSystemMessage(ChatManager manager, JSONObject object) {
        if (object != null) {
            onMessage(manager, ChatMessage.parse(object));
        }
    }

    /**
     * Acts on the server's reason string. Unknown reasons do nothing, and so does a missing
     * reason, which optString returns as an empty string.
     */
    public static void onAuthenticationFailed(ChatManager manager, JSONObject object) {
        if (object == null) return;
        String reason = object.optString("reason");
        if (reason == null) return;
        switch (reason) {
            case "ALREADY_LOGGED_IN": {
                Context context = manager.getContext();
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(AppInfo.getString("ChatConnectionProblem"));
                    builder.setMessage(AppInfo.getString("ChatUserAlreadyLoggedIn"));
                    builder.setNeutralButton(AppInfo.getString("OK"), null);
                    builder.create().show();
                }
                break;
            }
            case "BANNED": {
                // The ban end is saved even when absent, as -1. A value of 0 posts the
                // permanent-ban event. A positive value shows a dialog with the formatted end time
                // plus contact and try-later buttons. -1 or any other negative value shows
                // nothing.
                long bannedUntil = object.optLong("banned_until", -1L);
                manager.getPrefs().edit().putLong("banned_until", bannedUntil).apply();
                if (bannedUntil == 0L) {
                    RdyEventBus.getInstance().post(RdyEventBus.EventType.CHAT_BANNED_FOREVER, null);
                } else {
                    Context context = manager.getContext();
                    if (context != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(AppInfo.getString("ChatConnectionProblem"));
                        if (bannedUntil > 0L) {
                            builder.setNegativeButton(AppInfo.getString("AboutContactForm"), new ContactFormClickListener(manager, context));
                            builder.setNeutralButton(AppInfo.getString("ChatTryAgainLater"), new TryLaterClickListener(manager));
                            builder.setMessage(MessageFormat.format(AppInfo.getString("ChatBannedConnectAfterDate"), DeviceUtils.formatDateTime(bannedUntil)));
                            builder.create().show();
                        }
                    }
                }
                break;
            }
            // Handled the same way as a permanent ban.
            case "NOT_ACTIVE":
                RdyEventBus.getInstance().post(RdyEventBus.EventType.CHAT_BANNED_FOREVER, null);
                break;
            default:
                break;
        }
    }

    public static void onJoinedRoom(ChatManager manager, String roomID) {
    }

    /**
     * Also drops any pending resetTask, since the socket is already down.
     */
    public static void onConnectionClosed(ChatManager manager) {
        manager.setConnectionState(3);
        manager.cancelReset();
    }

    /**
     * Needs socket to be set beforehand. The payload carries uid from the app settings, lang and
     * appversion, plus auth_token only when a non-empty one is stored. The server's answer goes to
     * AuthenticateAck.
     */
    public static void authenticate(ChatManager manager) {
        JSONObject object = new JSONObject();
        try {
            String uid = AppSettings.getInstance().getString("fguid", null);
            String token = manager.getPrefs().getString("auth_token", null);
            if (!TextUtils.isEmpty(token)) {
                object.put("auth_token", token);
            }
            // With org.json, putting a null uid removes the key rather than storing null.
            object.put("uid", uid);
            object.put("lang", AppInfo.getInstance().language);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String versionName;
        try {
            versionName = AppHolder.getInstance().getContext().getPackageManager().getPackageInfo(AppHolder.getInstance().getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed package lookup still lets authentication go ahead, just with an empty
            // appversion.
            versionName = "";
        }
        try {
            object.put("appversion", versionName);
            manager.socket.emit("authenticate", object, new AuthenticateAck(manager));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch form of onMessage. Unlike onMessage, it does not rewrite special_active_room ids.
     */
    public static void onMessages(ChatManager manager, ArrayList<ChatMessage> messages) {
        if (messages != null) {
            synchronized (manager) {
                manager.pendingMessages.addAll(messages);
            }
            manager.scheduleFlush();
        }
    }

    /**
     * Rewrites the placeholder room id to specialRoomId before queueing. Messages without a room
     * id are ignored.
     */
    public static void onMessage(ChatManager manager, ChatMessage message) {
        if (message != null && message.roomId != null) {
            ArrayList<ChatMessage> messages = new ArrayList<>();
            if (message.roomId.equals("special_active_room")) {
                message.roomId = manager.specialRoomId;
            }
            messages.add(message);
            synchronized (manager) {
                manager.pendingMessages.addAll(messages);
            }
            manager.scheduleFlush();
        }
    }

    @Override
    public void finalize() throws Throwable {
        closeSocket();
        super.finalize();
    }

    /**
     * Returns 0 for rooms that have never had a count.
     */
    public int getUnreadCount(String roomID) {
        Integer count = unreadCounts.get(roomID);
        if (count == null) return 0;
        return count;
    }

    /**
     * Closes the socket and clears the cached messages of the shared instance, which need not be
     * this object. cancelReset removes any pending post of this task.
     */
    public final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            getTag();
            ChatManager.getInstance().closeSocket();
            ChatManager.getInstance().clearAll();
        }
    };
    public void cancelReset() {
        mainHandler.removeCallbacks(resetTask);
    }

    /**
     * Asks the server to join roomID, sending the id of the newest cached message as last_msg_id
     * when there is one; null or empty ids are ignored. Looking up the cache creates an empty list
     * for a room never seen before.
     */
    public final void joinRoom(String roomID, boolean stayInOtherRooms) {
        if (roomID == null || roomID.isEmpty()) return;
        JSONObject obj = new JSONObject();
        try {
            obj.put("dst", roomID);
            obj.put("stay_in_others", stayInOtherRooms);

            String lastMessageID = null;
            try {
                ArrayList<ChatMessage> messages = getOrCreateMessages(roomID);
                if (messages != null && messages.size()>0) lastMessageID = messages.get(messages.size()-1).id;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (lastMessageID != null && !TextUtils.isEmpty(lastMessageID)) {
                obj.put("last_msg_id", lastMessageID);
            }

            // The ack arrives on the socket's thread. A missing, non-object or unsuccessful answer
            // is dropped silently. A success is handed to onJoinedRoom on the main thread, with
            // the room the server named.
            socket.emit("join", obj, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args.length < 1 || !(args[0] instanceof JSONObject)) {
                        getTag();
                        return;
                    }
                    try {
                        final JSONObject response = (JSONObject) args[0];
                        boolean success = response.optBoolean("success", false);
                        if (!success) {
                            getTag();
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onJoinedRoom(ChatManager.this, response.optString("room"));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the connection-changed event only when the value actually changes, so repeated
     * disconnect callbacks notify once. Returns this for chaining.
     */
    public ChatManager setConnectionState(int state) {
        if (this.connectionState != state) {
            this.connectionState = state;
            RdyEventBus.getInstance().post(RdyEventBus.EventType.CHAT_CONNECTION_CHANGED, null);
        }
        return this;
    }

    /**
     * Coalesces bursts: the first call posts flushTask 600 ms later, and later calls return early
     * until it runs. Example: five messages arriving within 600 ms are applied in one flush.
     */
    public final synchronized void scheduleFlush() {
        if (flushScheduled) return;
        flushScheduled = true;
        mainHandler.postDelayed(flushTask, 600);
    }

    /**
     * Empties the queue, then each known room's list (firing onCleared) and its unread count.
     * Rooms stay as keys and are only emptied.
     */
    public void clearAll() {
        pendingMessages.clear();
        for (String roomID : messagesByRoom.keySet()) {
            clearRoom(roomID);
            resetUnread(roomID);
        }
    }

    public void resetUnread(String roomID) {
        // Only resets rooms that already have a count, so no new map entries appear.
        if (unreadCounts.get(roomID) != null) unreadCounts.put(roomID, 0);
    }

    /**
     * Clearing a room that is not yet cached first creates its empty list; the listener is
     * notified either way.
     */
    public synchronized void clearRoom(String roomID) {
        ArrayList<ChatMessage> messages = getOrCreateMessages(roomID);
        messages.clear();
        RoomListener listener = getListener(roomID);
        if (listener != null) listener.onCleared();
    }

    /**
     * Cancels any pending reset first. Close is skipped when there is no socket or connectionState
     * is already 3.
     */
    public void closeSocket() {
        cancelReset();
        if (socket != null && connectionState != 3) {
            // the socket is closed on its event thread
            socket.close();
        }
    }

    /**
     * Private (mode 0) preferences file that holds the chat's auth_token, guest_ts_terms and
     * banned_until values.
     */
    public SharedPreferences getPrefs() {
        return AppHolder.instance.context.getSharedPreferences("radyochat", 0);
    }

    public final RoomListener getListener(String roomID) {
        if (roomID == null) return null;
        return listenersByRoom.get(roomID);
    }

    /**
     * Returns null for a null room id. The unlocked check serves the common case. The second check
     * under the lock stops two threads that both missed from installing different lists. A key
     * mapped to null gets a fresh list.
     */
    public ArrayList<ChatMessage> getOrCreateMessages(String roomID) {
        if (roomID == null) return null;
        if (messagesByRoom.containsKey(roomID)) {
            ArrayList<ChatMessage> prev = messagesByRoom.get(roomID);
            if (prev != null) return prev;
        }
        synchronized (this) {
            if (messagesByRoom.containsKey(roomID)) {
                ArrayList<ChatMessage> prev = messagesByRoom.get(roomID);
                if (prev != null) return prev;
            }
            ArrayList<ChatMessage> messages = new ArrayList<>();
            messagesByRoom.put(roomID, messages);
            return messages;
        }
    }

    /**
     * Null when no context was set or it has been collected; the dialog code returns early in that
     * case.
     */
    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }
}
