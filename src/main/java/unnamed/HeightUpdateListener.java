/*
 * Applies a height sent with an event to an ExpandableView. Under the view's lock, it stores a new
 * requestedHeight and requests layout only when the value differs.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class HeightUpdateListener implements EventHandler<Object> {
  public final ExpandableView view;
  public HeightUpdateListener(ExpandableView view) {
    this.view = view;
  }

  @Override
  public final void onEvent(Object obj, Map<String, String> map) {
    // This cast sits outside the try, so a non-AdView source throws. Null maps, empty heights and
    // non-numeric text are ignored.
    AdView screen = (AdView) obj;
    if (map != null) {
      String height = map.get("height");
      if (!TextUtils.isEmpty(height)) {
        try {
          int heightValue = Integer.parseInt(height);
          synchronized (view) {
            if (view.requestedHeight != heightValue) {
              view.requestedHeight = heightValue;
              view.requestLayout();
            }
          }
        } catch (Exception ignored) {
        }
      }
    }
  }
}
