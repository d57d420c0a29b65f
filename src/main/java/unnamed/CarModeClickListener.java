/*
 * A stateless click listener shared through INSTANCE. Any click, on whatever view, turns on car
 * mode through MiniPlayerView.
 */
package unnamed;

import android.view.View;

import com.quasato.RADYO.MiniPlayerView;

public final class CarModeClickListener implements View.OnClickListener {
  public static final CarModeClickListener INSTANCE = new CarModeClickListener();

  @Override
  public final void onClick(View v) {
    MiniPlayerView.setInCarMode(true);
  }

  private CarModeClickListener() {
  }
}
