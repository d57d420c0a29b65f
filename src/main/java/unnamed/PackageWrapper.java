package unnamed;

import android.content.Context;

/**
 * Package-manager access through a context.
 */
public final class PackageWrapper {
    /**
     * PackageWrappers compares this by identity to decide whether to reuse it.
     */
    public final Context context;

    public PackageWrapper(Context context) {
        this.context = context;
    }
}
