/*
 * Click handler that builds a status URL from the current tweet's screen name and id and opens it
 * with ACTION_VIEW; it does nothing when the view has no tweet.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the clicked tweet on Twitter. */
public class TweetClickListener implements View.OnClickListener {
    public final TweetView view;

    public TweetClickListener(TweetView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Tweet tweet = view.getTweet();
        if (tweet == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + tweet.screenName + "/status/" + tweet.id));
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app being able to handle the link, is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}
