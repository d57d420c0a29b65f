package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message, shown while the mini player waits for a station link. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        // A spinner with no progress figure, since the wait has no known length.
        setIndeterminate(true);
    }

    /** The message under the spinner. */
    public void setLoadingText(CharSequence text) {
        setMessage(text);
    }
}
