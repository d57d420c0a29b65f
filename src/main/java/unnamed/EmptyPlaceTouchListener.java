package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Press effect of EmptyPlaceView: its content shrinks to 96% while pressed. */
public class EmptyPlaceTouchListener implements View.OnTouchListener {
    public final EmptyPlaceView view;

    public EmptyPlaceTouchListener(EmptyPlaceView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales rootView rather than the touched view; the returned flag says whether the touch
        // is consumed.
        return TouchListener.scaleOnPress(view.rootView, event);
    }
}
