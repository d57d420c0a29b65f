package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.quasato.RADYO.RNotificationReceiver;
import com.quasato.RADYO.RadioStationManager;

/**
 * The session argument is ignored.
 * A media browser client (a car) plays an item of RadyoMediaBrowserService's tree by its media id,
 * "<station type code>_<station identifier>", else by the station_type/station_identifier extras.
 * The transport commands (a car, a watch, the lock screen, a headset) act as the widget's and the
 * notification's buttons do.
 */
public class MediaSessionCallback extends MediaSessionCompat.Callback {
    public MediaSessionCallback(MediaSessionCompat cb) {
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        String identifier = null;
        int typeCode = -1;
        if (mediaId != null && mediaId.indexOf('_') > 0) {
            try {
                typeCode = Integer.parseInt(mediaId.substring(0, mediaId.indexOf('_')));
                identifier = mediaId.substring(mediaId.indexOf('_') + 1);
            } catch (NumberFormatException e) {
                identifier = null;
            }
        }
        if (identifier == null && extras != null && extras.containsKey("station_identifier")) {
            identifier = extras.getString("station_identifier");
            typeCode = extras.getInt("station_type", -1);
        }
        if (identifier == null || typeCode < 0)
            return;
        Station station = StationRepository.getInstance().getStation(identifier, Station.StationType.fromCode(typeCode));
        if (station != null)
            RadioStationManager.getInstance().playStation(station, true, false);
    }

    @Override
    public void onPlay() {
        if (!RadioStationManager.getInstance().isServicePlaying())
            button("APPWIDGET_PLAYSTOP");
    }

    @Override
    public void onPause() {
        onStop();
    }

    @Override
    public void onStop() {
        if (RadioStationManager.getInstance().isServicePlaying())
            button("APPWIDGET_PLAYSTOP");
    }

    @Override
    public void onSkipToNext() {
        button("APPWIDGET_NEXT");
    }

    @Override
    public void onSkipToPrevious() {
        button("APPWIDGET_PREV");
    }

    private static void button(String action) {
        new RNotificationReceiver().onReceive(AppHolder.instance.context, new Intent("com.quasato.RADYO." + action));
    }
}
