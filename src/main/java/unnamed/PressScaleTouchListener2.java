package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scales the target down while pressed and restores it on release, without consuming the touch
 * event: the press effect of ItemViewHolder's store item button (the same code as the listener it
 * sets inline).
 */
public class PressScaleTouchListener2 implements View.OnTouchListener {
    public final ItemViewHolder owner;

    public PressScaleTouchListener2(ItemViewHolder item) {
        this.owner = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View target = this.owner.root;
        int action = event.getAction();

        // Any action other than down, up or cancel, such as a move, leaves the scale unchanged.
        if (action != MotionEvent.ACTION_DOWN) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Released
                    target.setScaleX(1.0f);
                    target.setScaleY(1.0f);
                    break;
            }
        } else {
            // Pressed
            target.setScaleX(0.96f);
            target.setScaleY(0.96f);
        }


        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
