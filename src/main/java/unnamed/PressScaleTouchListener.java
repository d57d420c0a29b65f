package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class PressScaleTouchListener implements View.OnTouchListener {

    public final CardHolder owner;

    public PressScaleTouchListener(final CardHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final View clf = this.owner.cardView;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                clf.setScaleX(0.96f);
                clf.setScaleY(0.96f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                clf.setScaleX(1.0f);
                clf.setScaleY(1.0f);
                break;
            }
        }
        return false;
    }
}
