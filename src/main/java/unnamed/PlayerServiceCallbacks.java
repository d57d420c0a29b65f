/*
 * Binder interface for a player that registers an OmidSession, reports the station and song, and
 * starts or stops playback.
 */
package unnamed;

import android.os.IInterface;

public interface PlayerServiceCallbacks extends IInterface {

    void registerCallback(OmidSession omidSession);

    String getStationName();

    String getSongTitle();

    void play();

    void stop();
}
