package unnamed;

import android.os.Build;

/**
 * Which platform APIs the running release has.
 */
public final class PlatformVersion {
    private PlatformVersion() {}

    /** BatteryManager.BATTERY_PLUGGED_WIRELESS exists from API 17. */
    public static boolean supportsWirelessCharging() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * True from API 19 on.
     */
    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** PowerManager.isInteractive exists from API 20. */
    public static boolean supportsInteractive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }
}
