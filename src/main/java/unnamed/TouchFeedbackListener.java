/*
 * Touch listener that gives press feedback. On down, the view is scaled to pressedScale and, if it
 * is an ImageView, tinted with pressedColor. On up or cancel, both are undone, and the event is
 * never consumed.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Press feedback: while pressed the view shrinks to the given scale and an image is tinted. */
public class TouchFeedbackListener implements View.OnTouchListener {
    public final int pressedColor;
    public final float pressedScale;

    public TouchFeedbackListener(String pressedColor, float pressedScale) {
        // Color.parseColor throws IllegalArgumentException on an unrecognised color string, so a
        // bad value fails at construction rather than at the first touch.
        this.pressedColor = Color.parseColor(pressedColor);
        this.pressedScale = pressedScale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index, so a down event is matched even when it
        // carries pointer bits.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(pressedScale);
                v.setScaleY(pressedScale);
                if (v instanceof ImageView)
                    ((ImageView) v).setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                if (v instanceof ImageView)
                    ((ImageView) v).clearColorFilter();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
