package unnamed;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;

import com.quasato.RADYO.RadioStationManager;

/**
 * The alarm's safety net: when an alarm starts a station, timeoutRunnable is posted; if the
 * station has not started playing by then, the default alarm tone rings instead. Playback that
 * starts in time removes it.
 */
public class AlarmTimer {
    private static AlarmTimer instance;

    /**
     * Bound to the main looper, so timeoutRunnable always runs on the main thread, whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the timeout fires, so a station that began playing after the post still
            // keeps the tone silent.
            if (RadioStationManager.getInstance().isServicePlaying())
                return;
            try {
                Ringtone tone = RingtoneManager.getRingtone(AppHolder.instance.context,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                // getRingtone gives null when no tone can be had for the URI; then nothing rings.
                if (tone != null)
                    tone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static synchronized AlarmTimer getInstance() {
        if (instance == null)
            instance = new AlarmTimer();
        return instance;
    }
}
