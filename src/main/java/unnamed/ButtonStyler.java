package unnamed;

import android.view.View;

/** The mini player's button look: press feedback on each button. */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    public static void style(View button) {
        // Null buttons are skipped. Any touch listener already set on the button is replaced.
        if (button != null)
            button.setOnTouchListener(new TouchFeedbackListener("#FF444444", 0.92f));
    }

    public static void apply(android.widget.Button button) {
        style(button);
    }

    /** Shrinks the view a little while it is pressed; the touch still reaches the click listener. */
    public static class PressListener implements View.OnTouchListener {
        public final View view;

        public PressListener(View view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            switch (event.getAction()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    view.setScaleX(0.96f);
                    view.setScaleY(0.96f);
                    break;
                case android.view.MotionEvent.ACTION_UP:
                // CANCEL restores the size too, or a drag off the view would leave it shrunk.
                case android.view.MotionEvent.ACTION_CANCEL:
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    break;
            }
            // Not consuming the event lets the view's own click handling still run.
            return false;
        }
    }
}
