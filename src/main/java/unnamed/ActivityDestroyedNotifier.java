/*
 * Immediately reports the held activity as destroyed to any lifecycle callback passed in. The
 * callback is not kept for later events.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityDestroyedNotifier implements LifecycleRegistrar {
    public final Activity activity;

    public ActivityDestroyedNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // The callback is invoked once for each call and is never stored, so it receives no later
        // lifecycle events.
        callback.onActivityDestroyed(activity);
    }
}
