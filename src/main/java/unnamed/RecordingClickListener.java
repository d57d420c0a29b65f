/*
 * Click handler for a recording row: it makes the row's recording current in RecordingPlaylist
 * and, when it has a non-empty filename, in RadioStationManager, logs a play_recording event, and
 * plays the file through a Station built from its path. The station is marked as a recording and
 * carries the Recording as an extra.
 */
package unnamed;

import android.view.View;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoTrek;

public class RecordingClickListener implements android.view.View.OnClickListener {
    public final RecordingView owner;

    public RecordingClickListener(RecordingView holder) {
        this.owner = holder;
    }

    @Override
    public void onClick(View v) {
        RecordingPlaylist session = RecordingPlaylist.getInstance();
        final Recording record = owner.recording;
        // A row without a recording does nothing.
        if (record != null) {
            if (session.current != null) {
                session.current = null;
            }
            session.current = record;

            RadioStationManager manager = RadioStationManager.getInstance();
                        String fileName = record.filename;
            // With a null or empty filename the playlist still changes but nothing plays.
            if (fileName != null && fileName.length() >= 1) {
                if (manager.currentRecording != null) {
                    manager.currentRecording = null;
                }
                manager.currentRecording = record;
                RadyoTrek.logEventWithParam("play_recording", "title", record.title);
                String path = record.getFilePath();
                // A null path stops after logging, without playback.
                if (path != null) {
                    Station station = new Station(record.title, "file://" + path);
                    station.type = Station.StationType.STATION_TYPE_RECORDING;
                    station.putExtra("recording", record);
                    // The last argument is the inverse of MiniPlayerView.shouldShowMiniPlayer().
                    manager.playStation(station, true, !MiniPlayerView.shouldShowMiniPlayer());
                }
            }
        }
    }

}
