/*
 * BundleFiller that stores the given list under "android_permissions"; fill casts its argument to
 * Bundle, so any other type throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class PermissionsBundleWriter implements BundleFiller {

    public final ArrayList permissions;

    public PermissionsBundleWriter(ArrayList permissions) {
        this.permissions = permissions;
    }

    @Override
    public final void fill(Object bundle) {
        ((Bundle) bundle).putStringArrayList("android_permissions", this.permissions);
    }
}
