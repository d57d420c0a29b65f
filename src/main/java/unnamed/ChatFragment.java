/*
 * Shows one chat room's messages in a recycler list, with an indefinite snackbar for unread
 * messages. The room comes from the arguments bundle, and the message list comes from the
 * ChatManager singleton. When the fragment becomes visible, it makes its room the current one and
 * drops pending messages. It also runs clearRoom and resetUnread for every other room, joins the
 * room if the socket is connected, and registers its room listener. setArguments must run before
 * any lifecycle method, because every path reads chatRoom. Settling at the bottom of the list, or
 * tapping the snackbar action, resets the room's unread count.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quasato.RADYO.ChatRoom;
import com.quasato.RADYO.R;
import com.quasato.RADYO.SmoothLinearLayoutManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;

public class ChatFragment extends Fragment {
    public static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Created in setArguments and stored in the manager under the room id while the fragment is
     * visible.
     */
    public ChatManager.RoomListener roomListener;
    public ChatRoom chatRoom;
    public RecyclerView recyclerView;
    /**
     * Created in onViewCreated; the scroll listener and action rely on it existing by then.
     */
    public Snackbar snackbar;
    public MessageAdapter adapter;

    /**
     * True when the list cannot scroll further down, and also when there is no view or the layout
     * manager is smooth-scrolling.
     */
    public static boolean isAtBottom(final RecyclerView recyclerView) {
        if (recyclerView != null) {
            // The cast assumes the list uses the SmoothLinearLayoutManager set in onViewCreated.
            SmoothLinearLayoutManager manager = (SmoothLinearLayoutManager) recyclerView.getLayoutManager();

            if (manager != null && !manager.isSmoothScrolling())
                return !recyclerView.canScrollVertically(1);
            else
                return true;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_main, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(DebugFlags.enabled) {
            String str = chatRoom.roomId;
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        scrollToLast();
    }

    @Override
    public void onDestroy() {
        ChatManager chatManager = ChatManager.getInstance();
        String roomId = chatRoom.roomId;
        if (roomId != null) {
            // Putting null keeps the room key in the map but drops the reference to this
            // fragment's listener.
            chatManager.listenersByRoom.put(roomId, null);
        }
        super.onDestroy();
        if(DebugFlags.enabled) {
            String str = chatRoom.roomId;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        if(isVisible) {
            if(DebugFlags.enabled) {
                String str = chatRoom.roomId;
            }

            // make this room the current one and reset all other rooms
            ChatManager chatManager = ChatManager.getInstance();
            String roomId = chatRoom.roomId;
            if (!roomId.equals(chatManager.lastRoomId)) {
                chatManager.lastRoomId = roomId;
            }
            // Pending messages are discarded on every visibility change to true, even when the
            // room did not change.
            chatManager.pendingMessages.clear();
            // Every room key except the current one goes through clearRoom and resetUnread, so
            // only the visible room is left untouched.
            for (String otherRoomId : chatManager.messagesByRoom.keySet()) {
                if (otherRoomId.equals(chatManager.lastRoomId)) {
                    continue;
                }
                chatManager.clearRoom(otherRoomId);
                chatManager.resetUnread(otherRoomId);
            }
            io.socket.client.Socket connection = chatManager.socket;
            // The room is joined only over a connected socket; with no socket, or a dropped
            // connection, the join is skipped here.
            if (connection != null && connection.connected()) {
                chatManager.joinRoom(chatManager.lastRoomId, false);
            }

            ChatManager listenerManager = ChatManager.getInstance();
            String listenedRoomId = chatRoom.roomId;
            // Registration needs a non-null room id, mirroring the removal in onDestroy.
            if (listenedRoomId != null) {
                listenerManager.listenersByRoom.put(listenedRoomId, roomListener);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setup the snackbar for presenting unread messages
        final ViewGroup snackHostView = (ViewGroup) view.findViewById(R.id.snack_area);

        // get and assign a messages adapter to the recycler view.
        recyclerView = (RecyclerView) view.findViewById(R.id.reyclerview_message_list);
        // The adapter is handed the same list that getMessages returns for this room from the
        // manager.
        adapter = new MessageAdapter(getActivity(), getMessages());
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // assign a scroll change listener to it so we can show/reset stuff
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!recyclerView.getLayoutManager().isSmoothScrolling() && isAtBottom(recyclerView))
                    if(snackbar.isShown()) {
                        snackbar.dismiss();
                        ChatManager.getInstance().resetUnread(chatRoom.roomId);
                    }
            }
        });

        // prepare the snackbar
        snackbar = Snackbar.make(snackHostView, "", Snackbar.LENGTH_INDEFINITE);
        final String actionText = AppInfo.getString("ChatUnreadActionShow");
        final View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToLast();
                ChatManager.getInstance().resetUnread(chatRoom.roomId);
            }
        };

        // do some final snackbar UI tuning
        TextView actionTextView = (TextView) ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        // With no action text, the action view is hidden and its listeners cleared, so the
        // snackbar shows only its message.
        if(!TextUtils.isEmpty(actionText)) {
            snackbar.setAction(actionText, actionListener);
            actionTextView.setVisibility(View.VISIBLE);
            actionTextView.setText(actionText);
            // Clicks on the action view go through SnackbarActionClickListener, which receives
            // both the snackbar and the action.
            actionTextView.setOnClickListener(new SnackbarActionClickListener(snackbar, actionListener));
        }
        else {
            actionTextView.setVisibility(View.GONE);
            actionTextView.setOnClickListener(null);
            snackbar.setAction(null, null);
        }

        // Scrolls once the adapter is attached, so the newest message is visible on first display.
        scrollToLast();
    }

    public final void scrollToLast() {
        if(DebugFlags.enabled) {

        }
        // For 5 messages, this scrolls to position 4; an empty list leaves the scroll position
        // unchanged.
        int size = getMessages().size();
        if(size > 0)
            recyclerView.scrollToPosition(size - 1);
    }

    public ArrayList<ChatMessage> getMessages() {
        return ChatManager.getInstance().getOrCreateMessages(chatRoom.roomId);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        if(bundle == null) {
            try {
                throw new Exception("bundle null!");
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Get the room
        chatRoom = bundle.getParcelable("chatroom");

        // Assign a listener to the room
        roomListener = new FragmentRoomListener(this);
    }
}
