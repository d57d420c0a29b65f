/*
 * Touch listener that shrinks the host's container to 96% on press and restores full size on
 * release or cancel. It returns false, so the touch is not consumed and the touched view still
 * handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class PressScaleListener implements View.OnTouchListener {
  public final AlarmButtonView host;

  public PressScaleListener(AlarmButtonView view) {
    this.host = view;
  }

  @Override
  public boolean onTouch(View touchedView, MotionEvent event) {
    View v = this.host.container;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        v.setScaleX(0.96f);
        v.setScaleY(0.96f);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
        break;
    }
    return false;
  }
}
