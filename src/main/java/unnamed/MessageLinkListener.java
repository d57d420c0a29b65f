/*
 * Dialog button handler that opens the message's url by starting an ACTION_VIEW intent from the
 * activity. Which button was pressed is not checked.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quasato.RADYO.RadioStationManager;

/** Button of a server message dialog: opens the message's link. */
public class MessageLinkListener implements DialogInterface.OnClickListener {
    public final RadioStationManager manager;
    public final String url;
    public final Activity activity;

    public MessageLinkListener(RadioStationManager manager, String url, Activity activity) {
        this.manager = manager;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception is printed instead of escaping the click handler, for example
        // ActivityNotFoundException when no installed app can view the link.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
