/*
 * Captures an activity and its state bundle so the save-state lifecycle event can be replayed,
 * with the same bundle, to whichever callbacks registerLifecycleCallbacks receives on each call.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Replays onActivitySaveInstanceState for the captured activity to the callbacks it is given. */
public final class SaveStateInvocation implements LifecycleRegistrar {
    public final Activity activity;
    public final Bundle bundle;

    public SaveStateInvocation(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(activity, bundle);
    }
}
