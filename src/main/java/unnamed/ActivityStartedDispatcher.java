/*
 * Adapts an Activity to LifecycleRegistrar. Registering a callbacks object does not store it;
 * instead it immediately reports the held activity to that object as started.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityStartedDispatcher implements LifecycleRegistrar
{
    public final Activity activity;

    public ActivityStartedDispatcher(Activity activity) {
        this.activity = activity;
    }

    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityStarted(this.activity);
    }
}
