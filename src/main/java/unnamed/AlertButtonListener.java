/*
 * Dialog button handler that opens the stored URL in whatever activity handles a VIEW intent,
 * whichever button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quasato.RADYO.RadioStationManager;

public class AlertButtonListener implements DialogInterface.OnClickListener {

    // region Constructor Fields

    public final RadioStationManager manager;
    public final String url;
    public final Activity error;

    // endregion

    // region Constructor

    public AlertButtonListener(final RadioStationManager manager, String url
            , final Activity error) {
        this.manager = manager;
        this.url = url;
        this.error = error;
    }

    // endregion

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is trimmed first so surrounding whitespace does not end up in the parsed Uri.
        final Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url.trim()));
        // NEW_TASK lets the viewer start in its own task rather than on the current activity's
        // stack.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stored Activity, named error, is only used as the context that launches the intent.
        error.startActivity(i);
    }
}
