package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Replays onActivityStopped for the captured activity to the callbacks it is given. */
public final class StoppedInvocation implements LifecycleRegistrar {
    public final Activity activity;

    public StoppedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        // Calls onActivityStopped once with the captured activity. Nothing is registered.
        callbacks.onActivityStopped(activity);
    }
}
