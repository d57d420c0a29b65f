/*
 * Gives a station button press feedback by shrinking its content layout while it is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quasato.RADYO.RDYStationButton;

public class StationButtonTouchListener implements View.OnTouchListener {
  public final RDYStationButton button;
  
  public StationButtonTouchListener(RDYStationButton button) {
    this.button = button;
  }
  
  public boolean onTouch(View view, MotionEvent event) {
    // The scaling is applied to the button's content layout rather than to the view that received
    // the touch.
    view = this.button.contentLayout;
    int i = event.getAction();
    // Action 0 is ACTION_DOWN, which shrinks the layout to 96%. Actions 1 and 3 are ACTION_UP and
    // ACTION_CANCEL, which restore full size.
    if (i != 0) {
      if (i == 1 || i == 3) {
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
      } 
    } else {
      view.setScaleX(0.96F);
      view.setScaleY(0.96F);
    } 
    // Returning false leaves the event unconsumed, so normal click handling still runs.
    return false;
  }
}
