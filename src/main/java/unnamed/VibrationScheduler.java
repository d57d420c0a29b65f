/*
 * Lazily created singleton that gets the Vibrator from the app context on each call. start plays a
 * pattern lasting the given seconds, and cancel stops it; both do nothing when no vibrator service
 * is returned.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

/** The alarm's vibration: vibrates in a repeating pattern for the given seconds. */
public class VibrationScheduler {
    private static VibrationScheduler instance;

    public static synchronized VibrationScheduler getInstance() {
        if (instance == null)
            instance = new VibrationScheduler();
        return instance;
    }

    private Vibrator vibrator() {
        return (Vibrator) AppHolder.instance.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start(int seconds) {
        Vibrator v = vibrator();
        if (v == null || seconds <= 0)
            return;
        // seconds is already positive at this point, so rounds equals seconds.
        int rounds = Math.max(1, seconds);
        long[] pattern = new long[rounds * 2];
        // Each round is a 200 ms wait followed by 800 ms of vibration, since Vibrator patterns
        // start with a wait. For example, 3 seconds gives six entries totalling 3000 ms.
        for (int i = 0; i < pattern.length; i += 2) {
            pattern[i] = 200;
            pattern[i + 1] = 800;
        }
        // Repeat index -1 plays the pattern once, without looping.
        v.vibrate(pattern, -1);
    }

    public void cancel() {
        Vibrator v = vibrator();
        if (v != null)
            v.cancel();
    }
}
