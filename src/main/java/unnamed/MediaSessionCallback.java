package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * The session argument is ignored.
 */
public class MediaSessionCallback extends MediaSessionCompat.Callback {
    public MediaSessionCallback(MediaSessionCompat cb) {
    }
}
