package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quasato.RADYO.RDYWatchAdsButton;

/**
 * The press effect of RDYWatchAdsButton (the same code as the listener it sets inline): its root
 * shrinks to 96% while pressed.
 */
public class PressScaleTouchListener implements View.OnTouchListener {

    public final RDYWatchAdsButton owner;

    public PressScaleTouchListener(final RDYWatchAdsButton owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final View clf = this.owner.rootView;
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
