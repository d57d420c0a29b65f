/*
 * Handles a tap on a recommended station. It logs a selection event, finds the station by its JSON
 * id, builds one from the JSON fields if the repository has none, and plays it. Any exception is
 * printed and nothing plays.
 */
package unnamed;

import android.view.View;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoTrek;

import org.json.JSONObject;

public class StationClickListener implements View.OnClickListener {
	public final RecommendedStationView owner;
	
	public StationClickListener(RecommendedStationView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Station.StationType stationType = Station.StationType.STATION_TYPE_NORMAL;
		
		try {
			RadyoTrek.EventParams b = new RadyoTrek.EventParams();
			b.params.put("action", "select_rcstation");
			RadyoTrek.logEventWithParams("fragment_action", b.build());
			
			JSONObject station = owner.stationData;
			if (station != null) {
				if (station.has("stid")) {
					try {
						// stid must be a numeric string; any other type or format throws, the
						// exception is caught below, and nothing plays.
						long stationId = Long.parseLong((String) station.get("stid"));
						Station st = StationRepository.getInstance().getStation("" + stationId, stationType);
						if (st == null) {
							st = new Station(station.getString("stname"), null);
							st.type = stationType;
							st.id = (int) stationId;
							st.region = station.getString("rgn");
							int stype = 0;
							if (station.has("ty")) {
								stype = Integer.parseInt((String) station.get("ty"));
							}
							// A missing or non-positive type becomes 1; for example, ty "0" gives
							// 1 and ty "3" gives 3.
							st.typeCode = (stype < 1) ? 1 : stype;
									
							String iconUrl = null;
							if (station.has("img")) {
								iconUrl = station.getString("img");
							}
							if (iconUrl != null && iconUrl.length() > 0) {
								// Only values starting with 'h' go through DeviceUtils.encryptAes,
								// with the station id as the second argument; others are stored as
								// given.
								if (iconUrl.charAt(0) == 'h') {
									iconUrl = DeviceUtils.encryptAes(iconUrl, "" + st.id);
								}
								st.imageUrl = iconUrl;
							}
							st.invalidate();
						}
						
						RadioStationManager.getInstance().playStation(st, true, !MiniPlayerView.isMiniPlayerEnabled());
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
