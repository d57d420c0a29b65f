/*
 * Click listener that asks the station manager to play the host view's current station with both
 * flags true. It does nothing when no station is set.
 */
package unnamed;

import android.view.View;

import com.quasato.RADYO.RadioStationManager;

public class StationClickListener3 implements View.OnClickListener {

  public final StationView host;

  public StationClickListener3(StationView view) {
    this.host = view;
  }

  @Override
  public void onClick(View view) {
    if(this.host.getStation() != null) {
      RadioStationManager.getInstance().playStation(this.host.getStation(), true, true);
    }
  }
}
