/*
 * Reacts to a StationLoader finishing or resolving a station for the station manager. onFinished
 * refreshes the play state message, forgets the loader and stops playback. onResolved applies the
 * resolved info and may save the station to the repository. It starts playback only when the event
 * comes from the manager's current loader and the station is still selected.
 */
package unnamed;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RADYOPlayerService;
import com.quasato.RADYO.RadioStationManager;

import java.util.ArrayList;

public class PlayerListener implements StationLoader.Listener {

    public final RadioStationManager manager;

    public PlayerListener(RadioStationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(StationLoader event) {
        manager.updatePlayStateMessage(RADYOPlayerService.state);
        manager.stationLoader = null;
        RadioStationManager.getInstance().stopPlayback();
    }

    @Override
    public void onResolved(StationLoader event) {
        final Station s = event.station;
        s.applyResolvedInfo(event.resolvedInfo);
        s.parseOnly = false;
        boolean playbackStarted = false;
        if (s.streamUrl != null) {
            // Saved only with a positive id, a non-empty name and a region of at least two
            // characters, as a one-element replacement list.
            if (s.id > 0 && s.name != null && s.name.length() > 0 && s.region != null && s.region.length() > 1) {
                ArrayList<Station> list = new ArrayList<Station>();
                list.add(s);
                StationRepository.getInstance().replaceStations(null, list);
            }
            // A loader replaced by a newer one must not start playback.
            if (manager.stationLoader == event) {

                final Station selectedStation = manager.selectedStation;

                // When nothing is selected, the resolved station is also allowed to play.
                if (selectedStation == null || selectedStation.isSameStation(s)) {
                    // this is still the selected station
                    manager.playStation(s, true, !MiniPlayerView.isShowing());
                    playbackStarted = true;
                }
            }
        }
        // A missing stream URL or a different selection ends in stopping playback; a replaced
        // loader leaves the current loader and its playback untouched.
        if (!playbackStarted && manager.stationLoader == event) {
            manager.updatePlayStateMessage(RADYOPlayerService.state);
            RadioStationManager.getInstance().stopPlayback();
        }
        // Cleared only when this is still the current loader.
        if (manager.stationLoader == event) {
            manager.stationLoader = null;
        }
    }
}
