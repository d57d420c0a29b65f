package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.quasato.RADYO.RadioStationManager;

/**
 * The stop timer (sleep timer, and the alarm's "stop playing after"): schedule(seconds) stops
 * playback when the time is up and announces SLEEP_TIMER_STARTED / SLEEP_TIMER_FINISHED.
 * getRunningCount() is the number of timers running (0 or 1).
 */
public class SleepTimer {
    private static SleepTimer instance;

    /**
     * Uses the main looper, so stopTask and the playback stop run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In Clock.now() milliseconds; 0 means no timer is running.
     */
    public long endsAt = 0;
    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            // Cleared first, so getRemaining and getRunningCount already report idle when
            // listeners hear SLEEP_TIMER_FINISHED.
            endsAt = 0;
            RadioStationManager.getInstance().stopPlayback();
            RdyEventBus.getInstance().post(RdyEventBus.EventType.SLEEP_TIMER_FINISHED, null);
        }
    };

    public static synchronized SleepTimer getInstance() {
        if (instance == null)
            instance = new SleepTimer();
        return instance;
    }

    public void schedule(int seconds) {
        // Drops any pending stop, so at most one timer runs and scheduling again restarts the
        // count.
        handler.removeCallbacks(stopTask);
        endsAt = Clock.now() + seconds * 1000L;
        handler.postDelayed(stopTask, seconds * 1000L);
        RdyEventBus.getInstance().post(RdyEventBus.EventType.SLEEP_TIMER_STARTED, seconds);
    }

    public void cancel() {
        handler.removeCallbacks(stopTask);
        endsAt = 0;
    }

    /** Seconds left until playback stops; 0 when no timer runs. */
    public int getRemaining() {
        if (endsAt <= 0)
            return 0;
        long left = endsAt - Clock.now();
        // Rounds up: 1 ms left shows as 1 second, and 60,001 ms shows as 61.
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    /** The time left as m:ss (h:mm:ss from an hour on). */
    public String getRemainingText() {
        int s = getRemaining();
        if (s >= 3600)
            return String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(java.util.Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public int getRunningCount() {
        return endsAt > 0 ? 1 : 0;
    }
}
