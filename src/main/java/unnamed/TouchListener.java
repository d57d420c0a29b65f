package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Press effect of RegionButton: the button shrinks to 96% while pressed. */
public class TouchListener implements View.OnTouchListener {
    public final RegionButton button;

    public TouchListener(RegionButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the button's rootView, not v, so the whole button shrinks.
        return scaleOnPress(button.rootView, event);
    }

    /** Shrinks target to 96% on a press and restores it on release or cancel; the touch goes on. */
    static boolean scaleOnPress(View target, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            target.setScaleX(0.96f);
            target.setScaleY(0.96f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            target.setScaleX(1.0f);
            target.setScaleY(1.0f);
        }
        // false leaves the event to the view's own handling, such as clicks.
        return false;
    }
}
