package unnamed;

import android.os.Build;

/**
 * Platform facts read once: the Android API level the app runs on.
 */
public final class PlatformInfo {

    /**
     * Read once, when the class loads; it cannot change while the app runs.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
