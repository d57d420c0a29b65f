package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Replays onActivityResumed for the captured activity to the callbacks it is given. */
public final class ResumedInvocation implements LifecycleRegistrar {
    public final Activity activity;

    public ResumedInvocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityResumed(activity);
    }
}
