package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Play services helpers.
 */
public final class PlayServicesUtil {
    private PlayServicesUtil() {}

    /** Debug certificates count only on engineering and userdebug builds of the platform. */
    public static boolean honorsDebugCertificates(Context context) {
        // Only the platform build type decides; user builds always return false.
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
