package unnamed;

import android.net.Uri;

/**
 * Content URIs of the Play services flag store, one per package.
 */
public final class ConfigUris {
    private ConfigUris() {}

    public static Uri forPackage(String packageName) {
        // Encoding the package name keeps a '/' or '?' in it from altering the URI's path.
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
