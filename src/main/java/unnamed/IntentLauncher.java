package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Starts activities for ad actions; a missing handler is logged rather than thrown. */
public final class IntentLauncher {
    public static void launch(Context context, Intent intent) {
        try {
            // Only ActivityNotFoundException is caught; others, such as SecurityException, still
            // reach the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Ads", "No activity handles " + intent.getAction(), e);
        }
    }
}
