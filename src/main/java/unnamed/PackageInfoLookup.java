/*
 * Holds a context so callers can fetch an installed package's ApplicationInfo through its package
 * manager; instances come only from the static factory.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Looks up package information through the context's package manager. */
public final class PackageInfoLookup {
    private final Context context;

    private PackageInfoLookup(Context context) {
        this.context = context;
    }

    public static PackageInfoLookup from(Context context) {
        return new PackageInfoLookup(context);
    }

    /**
     * Throws NameNotFoundException when no package has that name; the flags pass straight to
     * PackageManager.
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
