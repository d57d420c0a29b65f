/*
 * Adapter that shows the tweets list. Each row is a TweetView bound to the tweet at its position
 * and given the shared long-click handler, and row ids are simply the positions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The tweets tab's list: one TweetView per tweet. */
public class TweetAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Tweet> tweets;
    public LongClickHandler listener;

    public TweetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is shown until tweets is set.
        return tweets == null ? 0 : tweets.size();
    }

    @Override
    public Object getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TweetView; any other view is replaced by a new
        // one.
        TweetView view = convertView instanceof TweetView ? (TweetView) convertView : new TweetView(context);
        view.setTweet(tweets.get(position));
        // The handler is set again on every bind, so a changed listener also reaches recycled
        // rows.
        view.setOnLongClickListener(listener);
        return view;
    }
}
