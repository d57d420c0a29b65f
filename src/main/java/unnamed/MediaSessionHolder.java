/*
 * Keeps the app's single MediaSessionCompat and switches it active or inactive. getSession creates
 * the session on first use with the app context and a MediaSessionCallback bound to it. activate
 * goes through getSession and so may create the session, while deactivate only touches a session
 * that already exists. newPlaybackBuilder starts playback states with a fixed set of transport
 * actions.
 */
package unnamed;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/** The app's one media session (lock screen, headset and car controls). */
public class MediaSessionHolder {
    /**
     * The bitmask of play, pause, play-pause toggle, stop, next and previous that every state from
     * newPlaybackBuilder advertises.
     */
    public static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    private static MediaSessionHolder instance;

    public MediaSessionCompat session;

    public static synchronized MediaSessionHolder getInstance() {
        if (instance == null)
            instance = new MediaSessionHolder();
        return instance;
    }

    public synchronized MediaSessionCompat getSession() {
        if (session == null) {
            session = new MediaSessionCompat(AppHolder.instance.context, "RADYO");
            session.setCallback(new MediaSessionCallback(session));
        }
        return session;
    }

    /** A state builder with the transport actions the app supports. */
    public PlaybackStateCompat.Builder newPlaybackBuilder() {
        return new PlaybackStateCompat.Builder().setActions(ACTIONS);
    }

    public void activate() {
        getSession().setActive(true);
    }

    public void deactivate() {
        if (session != null)
            session.setActive(false);
    }
}
