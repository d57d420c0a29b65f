/*
 * Keeps a single PackageWrapper and replaces it whenever the application context differs from the
 * cached one.
 */
package unnamed;

import android.content.Context;

/**
 * One PackageWrapper per application context.
 */
public final class PackageWrappers {
    private static PackageWrapper wrapper;

    private PackageWrappers() {}

    public static synchronized PackageWrapper get(Context context) {
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (wrapper == null || wrapper.context != appContext) {
            wrapper = new PackageWrapper(appContext);
        }
        return wrapper;
    }
}
