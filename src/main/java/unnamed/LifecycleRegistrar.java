/*
 * Declares one method for registering a set of Activity lifecycle callbacks.
 */
package unnamed;

import android.app.Application;

public interface LifecycleRegistrar {
    void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks);
}
