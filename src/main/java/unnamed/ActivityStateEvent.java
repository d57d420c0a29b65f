package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Posted on an activity lifecycle change; state tells which. */
public class ActivityStateEvent extends BaseEvent {
    /**
     * A weak reference, so a queued event does not keep a finished activity alive.
     */
    public WeakReference<Activity> activityRef;
    public int state;

    public ActivityStateEvent() {
        super("com.flurry.android.sdk.ActivityLifecycleEvent");
    }
}
