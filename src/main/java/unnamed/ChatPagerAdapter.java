/*
 * Builds one pager page per chat room by reading ChatManager's shared rooms list on each call, so
 * page count, content and titles follow that list's current contents.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quasato.RADYO.ChatRoom;

/** The chat screen's pages: one ChatFragment per room of ChatManager.rooms, titled by its name. */
public class ChatPagerAdapter extends FragmentPagerAdapter {

    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        // The room travels as a Parcelable argument, so the fragment can be recreated from its
        // arguments.
        args.putParcelable("chatroom", ChatManager.getInstance().rooms.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null rooms list means no pages. getItem and getPageTitle have no such check and depend
        // on being asked only for positions below this count.
        return ChatManager.getInstance().rooms == null ? 0 : ChatManager.getInstance().rooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ChatRoom room = ChatManager.getInstance().rooms.get(position);
        return room.roomName;
    }
}
