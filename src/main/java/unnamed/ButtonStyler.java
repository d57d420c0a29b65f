package unnamed;

import android.view.View;

/** The mini player's button look: press feedback on each button. */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    public static void style(View button) {
        if (button != null)
            button.setOnTouchListener(new TouchFeedbackListener("#FF444444", 0.92f));
    }
}
