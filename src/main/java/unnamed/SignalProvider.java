package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Collects the signals of an ad view as one string. */
public interface SignalProvider {
    /**
     * All of the view's signals come back joined in one string.
     */
    String collect(Context context, View view, Activity activity);
}
