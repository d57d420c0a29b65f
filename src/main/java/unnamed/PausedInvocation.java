package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Replays onActivityPaused for the captured activity to the callbacks it is given. */
public final class PausedInvocation implements LifecycleRegistrar {
    public final Activity activity;

    public PausedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        // Only onActivityPaused is called, always with the activity captured at construction.
        callbacks.onActivityPaused(activity);
    }
}
