package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Switches read from the app's bool resources.
 */
public final class FeatureFlags3 {
    private FeatureFlags3() {}

    /** The bool resource of that name in the app's package, or the default when there is none. */
    public static boolean getBooleanResource(Context context, String name, boolean defaultValue) {
        // A null context or null resources gives the default instead of failing.
        if (context == null) {
            return defaultValue;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return defaultValue;
        }
        int id = resources.getIdentifier(name, "bool", context.getPackageName());
        // getIdentifier returns 0 when the package has no bool of that name.
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return defaultValue;
    }
}
