/*
 * Replays an activity-creation event: it keeps the activity and its saved-state bundle and passes
 * both to onActivityCreated of whatever lifecycle callbacks object it is handed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCreatedCallback implements LifecycleRegistrar {
    public final Activity activity;
    public final Bundle bundle;

    public ActivityCreatedCallback(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityCreated(activity, bundle);
    }
}
