package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.quasato.RADYO.RadioStationManager;

/**
 * The stop timer (sleep timer, and the alarm's "stop playing after"): schedule(seconds) stops
 * playback when the time is up and announces SLEEP_TIMER_STARTED / SLEEP_TIMER_FINISHED.
 * getActiveBandCount() is the number of timers running (0 or 1).
 */
public class Equalizer2 {
    private static Equalizer2 instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public long endsAt = 0;
    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            endsAt = 0;
            RadioStationManager.getInstance().stopPlayback();
            RdyEventBus.getInstance().post(RdyEventBus.EventType.SLEEP_TIMER_FINISHED, null);
        }
    };

    public static synchronized Equalizer2 getInstance() {
        if (instance == null)
            instance = new Equalizer2();
        return instance;
    }

    public void schedule(int seconds) {
        handler.removeCallbacks(stopTask);
        endsAt = Clock.now() + seconds * 1000L;
        handler.postDelayed(stopTask, seconds * 1000L);
        RdyEventBus.getInstance().post(RdyEventBus.EventType.SLEEP_TIMER_STARTED, seconds);
    }

    public void cancel() {
        handler.removeCallbacks(stopTask);
        endsAt = 0;
    }

    public int getActiveBandCount() {
        return endsAt > 0 ? 1 : 0;
    }
}
