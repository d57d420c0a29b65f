package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Dims the tweet while it is pressed; the touch goes on to the click handling. */
public class TweetTouchListener implements View.OnTouchListener {
    public final TweetView view;

    public TweetTouchListener(TweetView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Dimmed to 60% while pressed; UP or CANCEL restores full opacity.
            v.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        // false, so clicks still reach the view.
        return false;
    }
}
