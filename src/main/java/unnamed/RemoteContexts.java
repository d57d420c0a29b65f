package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The context of the Google Play services package, or null where it is not installed. */
public final class RemoteContexts {
    private RemoteContexts() {}

    public static Context getRemoteContext(Context context) {
        try {
            // CONTEXT_IGNORE_SECURITY allows a context for another package. A missing package or a
            // security refusal both give null, so callers must check.
            return context.createPackageContext("com.google.android.gms", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            return null;
        }
    }
}
