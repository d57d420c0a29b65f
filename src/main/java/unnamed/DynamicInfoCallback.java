package unnamed;

import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RADYOPlayerService;
import com.quasato.RADYO.RadioStationManager;

/**
 * After a station that needed fresh details was resolved: the station goes to the
 * player service; without details playback stops.
 */
public class DynamicInfoCallback implements StationInfoUpdater.Callback {
    public final RadioStationManager manager;

    public DynamicInfoCallback(RadioStationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStationInfo(StationInfoUpdater updater, Station station, boolean ok) {
        // Clears the loader only if it is this one, so a newer load started meanwhile stays
        // tracked.
        if (manager.stationLoader == updater)
            manager.stationLoader = null;
        RADYOPlayerService service = RADYOMain.instance.playerService;
        // Without a player service the station cannot play, so that case is handled like a failed
        // lookup.
        if (ok && service != null) {
            // Cleared before the handover so the station is not resolved again.
            station.needsInfoUpdate = false;
            service.changeStation(station);
        } else {
            manager.stopPlayback();
        }
    }
}
