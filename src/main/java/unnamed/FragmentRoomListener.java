package unnamed;

import java.text.MessageFormat;

/** A chat room fragment's view of its room in ChatManager: new messages, clears, joins. */
public class FragmentRoomListener implements ChatManager.RoomListener {
    public final ChatFragment fragment;

    public FragmentRoomListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJoined() {
        if (fragment.recyclerView != null) {
            fragment.scrollToLast();
        }
    }

    @Override
    public void onLeft() {
    }

    /** count messages were added at the end: followed when at the bottom, else counted as unread. */
    @Override
    public void onCountChanged(int count) {
        // While either view is null the change is skipped and no unread count is kept.
        if (fragment.adapter == null || fragment.recyclerView == null) {
            return;
        }
        // Read before the insert, so the new rows do not count against being at the bottom.
        boolean atBottom = ChatFragment.isAtBottom(fragment.recyclerView);
        int size = fragment.adapter.getItemCount();
        // The adapter already holds the new rows: with size 10 and count 3, rows 7 to 9 are
        // inserted.
        fragment.adapter.notifyItemRangeInserted(size - count, count);
        ChatManager manager = ChatManager.getInstance();
        if (atBottom) {
            fragment.scrollToLast();
            manager.resetUnread(fragment.chatRoom.roomId);
        } else {
            // Adds to the stored count: 2 unread plus 3 new shows 5.
            int unread = manager.getUnreadCount(fragment.chatRoom.roomId) + count;
            manager.unreadCounts.put(fragment.chatRoom.roomId, unread);
            fragment.snackbar.setText(MessageFormat.format(AppInfo.getString("ChatUnreadMessages"), unread));
            if (!fragment.snackbar.isShown()) {
                fragment.snackbar.show();
            }
        }
    }

    @Override
    public void onCleared() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
