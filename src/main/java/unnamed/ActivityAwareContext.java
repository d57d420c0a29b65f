/*
 * Wraps a Context so that the wrapper's own base is the application context, while the context
 * passed in is kept for system services and, if it is an Activity, for starting activities.
 * setBaseContext records all three references together. The constructor calls it, so any later
 * base swap re-derives the Activity and the application context in one step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

public final class ActivityAwareContext extends MutableContextWrapper {
    public Activity activity;
    public Context appContext;
    public Context baseContext;

    public ActivityAwareContext(Context context) {
        super(context);
        setBaseContext(context);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final Object getSystemService(String str) {
        // Services come from the context that was passed in, not from the application context that
        // the wrapper delegates everything else to.
        return this.baseContext.getSystemService(str);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final void setBaseContext(Context context) {
        this.appContext = context.getApplicationContext();
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.baseContext = context;
        super.setBaseContext(this.appContext);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final void startActivity(Intent intent) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.startActivity(intent);
            return;
        }
        // Starting an activity from a non-Activity context needs a new task; setFlags replaces any
        // flags the caller already put on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.appContext.startActivity(intent);
    }
}
