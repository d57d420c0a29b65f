/*
 * Robolectric tests that drive the chat screens against ChatServer, a local socket.io server that
 * is started before each test and stopped after it. enterAsMemberWithAGuest stores a member's
 * credentials in ChatManager's prefs and connects a second socket.io client that authenticates and
 * joins "global". It then opens ChatMainActivity and waits until ChatManager reaches
 * connectionState 2. waitFor moves both the main looper and real time forward, because socket
 * callbacks arrive on other threads and are handled on the main thread. ChatManager.instance is
 * shared and is reset in tearDown, so each test starts with a new manager.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ChatServer;
import unnamed.AppConfig;
import unnamed.ChatFragment;
import unnamed.ChatManager;
import unnamed.ChatMessage;

/**
 * The chat against the stand-in chat server (socket.io at AppConfig's chatServerUrl): the
 * entrances' own checks, a member's message reaching another client in the room and the member's
 * own list, and the connection dialog when the connection is lost.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The raw socket.io client that plays the other user in the room. Only the member helper sets
     * it; it stays null in the entrance tests, hence the check in tearDown.
     */
    private Socket guest;

    @Before
    public void start() throws Exception {
        ChatServer.start();
    }

    @After
    public void stop() throws InterruptedException {
        if (guest != null) {
            guest.close();
        }
        ChatManager chat = ChatManager.instance;
        if (chat != null && chat.socket != null) {
            // Both client sockets are closed before the server stops, so the server is not left
            // waiting on open connections.
            chat.socket.close();
        }
        ChatServer.stop();
        // the sockets' last events are handled here, not in a later test
        Thread.sleep(1000);
        // Sleeping and then idling the main looper runs the callbacks that closing the sockets
        // posted. This happens before ChatManager.instance is cleared, so none of them reaches the
        // next test's manager.
        shadowOf(Looper.getMainLooper()).idle();
        ChatManager.instance = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This makes up to 300 rounds, each moving the looper clock 100 ms and sleeping 50 ms, so
        // it waits at most about 15 s of real time. It returns without failing on a timeout, so
        // each caller asserts the condition itself afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void theGuestEntranceRefusesUntickedTermsAndThenEnters() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ChatEntranceGuest> controller = Robolectric.buildActivity(ChatEntranceGuest.class,
                new Intent(app, ChatEntranceGuest.class)).setup();
        ChatEntranceGuest entrance = controller.get();
        Button login = entrance.findViewById(R.id.button_login);

        // Neither box is ticked. The terms check comes first, so the dialog asks for the rules and
        // no activity starts.
        login.performClick();
        assertEquals("Please accept the chat rules first.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(entrance).getNextStartedActivity());

        ((MaterialCheckBox) entrance.findViewById(R.id.checkbox_terms)).setChecked(true);
        login.performClick();
        assertEquals("Please confirm your age first.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(entrance).getNextStartedActivity());

        ((MaterialCheckBox) entrance.findViewById(R.id.checkbox_age)).setChecked(true);
        // With both boxes ticked, the guest goes on to ChatMainActivity and the entrance finishes
        // itself.
        login.performClick();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void theMemberEntranceRefusesABadUsername() {
        Application app = RuntimeEnvironment.getApplication();
        ChatEntranceMember entrance = Robolectric.buildActivity(ChatEntranceMember.class,
                new Intent(app, ChatEntranceMember.class)).setup().get();
        ((MaterialCheckBox) entrance.findViewById(R.id.checkbox_terms)).setChecked(true);
        ((MaterialCheckBox) entrance.findViewById(R.id.checkbox_age)).setChecked(true);
        ((TextView) entrance.findViewById(R.id.text_username)).setText("ab..cd");

        // "ab..cd" has two dots in a row, so the username check fails before anything is sent. The
        // error appears on the field's layout, and no progress dialog is shown.
        entrance.findViewById(R.id.button_login).performClick();

        TextInputLayout username = entrance.findViewById(R.id.text_layout_username);
        assertEquals("4 to 25 letters, digits, _ or . (no dot at either end, no two dots)", username.getError().toString());
        assertFalse(entrance.progressDialog.isShowing());
        assertNull(shadowOf(entrance).getNextStartedActivity());
    }

    /** A member (the app) and a guest (another client) in the global room. */
    private ActivityController<ChatMainActivity> enterAsMemberWithAGuest(List<JSONObject> guestGot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what a registration through ?cmd=chatr keeps (AuthCallback), with a token the server issued
        JSONObject member = new JSONObject(ChatServer.register("member1", 3600));
        // Storing a server-issued token, the username and granted_until makes ChatManager connect
        // as a member, which the isGuest check below confirms.
        ChatManager.getInstance().getPrefs().edit()
                .putString("auth_token", member.getString("auth_token"))
                .putString("username", "member1")
                .putLong("granted_until", member.getLong("granted_until")).apply();

        IO.Options options = new IO.Options();
        // forceNew gives the guest a connection of its own instead of sharing one with the app's
        // socket to the same URL.
        options.forceNew = true;
        guest = IO.socket(AppConfig.getInstance().chatServerUrl, options);
        // The handler is registered before connect so no room message is missed. It adds from the
        // socket thread while the test thread reads, hence the CopyOnWriteArrayList.
        guest.on("chat_message", args -> guestGot.add((JSONObject) args[0]));
        guest.on(Socket.EVENT_CONNECT, args -> {
            try {
                // The guest joins "global" only inside the authenticate acknowledgement, so the
                // join always follows a completed authentication.
                guest.emit("authenticate", new JSONObject().put("uid", "guest-device"), (io.socket.client.Ack) a ->
                        {
                            try {
                                guest.emit("join", new JSONObject().put("dst", "global").put("stay_in_others", false));
                            } catch (Exception e) {
                                // The JSON calls declare a checked JSONException, which the socket
                                // callbacks cannot throw, so it is wrapped.
                                throw new RuntimeException(e);
                            }
                        });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        guest.connect();
        // The app screen opens only after the guest is connected, so the guest is already in the
        // room before the member arrives.
        waitFor(guest::connected);

        ActivityController<ChatMainActivity> controller = Robolectric.buildActivity(ChatMainActivity.class,
                new Intent(app, ChatMainActivity.class)).setup();
        // Both conditions are waited for together: the app reaching state 2, the state the
        // lost-connection test waits to leave, and the guest still being connected.
        waitFor(() -> ChatManager.getInstance().connectionState == 2 && guest.connected());
        assertEquals(2, ChatManager.getInstance().connectionState);
        assertFalse(ChatManager.getInstance().isGuest);
        // The writing box is enabled once the chat is connected, so enabling it is part of a
        // successful entry.
        assertTrue(controller.get().writingBox.isEnabled());
        return controller;
    }

    /**
     * Finds the first ChatFragment the activity holds. It returns null when there is none, which
     * the caller asserts against.
     */
    private static ChatFragment room(ChatMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return (ChatFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aMembersMessageReachesTheOtherClientInTheRoomAndShowsInTheList() throws Exception {
        List<JSONObject> guestGot = new CopyOnWriteArrayList<>();
        ActivityController<ChatMainActivity> controller = enterAsMemberWithAGuest(guestGot);
        ChatMainActivity activity = controller.get();
        ChatFragment room = room(activity);
        assertNotNull(room);
        assertEquals("global", room.chatRoom.roomId);
        Thread.sleep(300);

        activity.writingBox.setText("Hello from a member");
        // IME_ACTION_SEND sends the text as the keyboard's send key would. The box is cleared at
        // once, before any reply from the server arrives.
        activity.writingBox.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", activity.writingBox.getText().toString());

        // The test waits for both sides: the guest's copy through the server, and the app's own
        // list.
        waitFor(() -> !guestGot.isEmpty() && room.adapter.getItemCount() > 0);
        assertEquals("Hello from a member", guestGot.get(0).getString("content"));
        assertEquals("member1", guestGot.get(0).getString("username"));
        ChatMessage shown = room.adapter.messages.get(room.adapter.getItemCount() - 1);
        assertEquals("Hello from a member", shown.text);
        assertEquals("member1", shown.username);
        // the member's own message: the "mine" bubble
        assertEquals(1, room.adapter.getItemViewType(room.adapter.getItemCount() - 1));

        // a system message for the room is listed too
        int listed = room.adapter.getItemCount();
        // The handler is called directly instead of through the server. The "room" value "global"
        // must match the open room for the message to be listed.
        ChatManager.onSystemMessage(ChatManager.getInstance(),
                new JSONObject().put("room", "global").put("user_id", "0").put("content", "Welcome"));
        waitFor(() -> room.adapter.getItemCount() > listed);
        assertEquals("Welcome", room.adapter.messages.get(room.adapter.getItemCount() - 1).text);

        activity.finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void aBanThatHasEndedNoLongerKeepsTheMemberOut() throws Exception {
        ChatManager.getInstance().getPrefs().edit()
                .putLong("banned_until", (long) unnamed.DeviceUtils.currentTimeSeconds() - 3600).apply();
        ActivityController<ChatMainActivity> controller = enterAsMemberWithAGuest(new CopyOnWriteArrayList<>());
        controller.get().finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void aLostConnectionShowsTheConnectionDialog() throws Exception {
        ActivityController<ChatMainActivity> controller = enterAsMemberWithAGuest(new CopyOnWriteArrayList<>());
        ChatMainActivity activity = controller.get();
        // The screen is taken to the background first, so the connection is lost while it is
        // stopped.
        controller.pause().stop();

        // the network goes and the chat server with it
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the device look offline, and stopping the server drops
        // the socket.
        shadowOf(cm).setActiveNetworkInfo(null);
        ChatServer.stop();
        waitFor(() -> ChatManager.getInstance().connectionState != 2);
        assertTrue(ChatManager.getInstance().connectionState != 2);

        // back on the chat screen, it tries to connect again
        controller.start();
        // Starting the screen again makes it try to reconnect. With no network, the latest dialog
        // is the androidx AlertDialog checked below.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("There is no internet connection. Please try again later.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        activity.finish();
        // The lifecycle is walked back through resume before pause, stop and destroy, so the
        // controller moves through valid states to the end.
        controller.resume().pause().stop().destroy();
    }
}
