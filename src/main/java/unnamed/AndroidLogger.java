package unnamed;

import android.util.Log;

/**
 * Logger that writes to the Android log, tagged with the class name.
 */
public final class AndroidLogger extends Logger {

    public final String tag;

    public AndroidLogger(String name) {
        // For example, name "Box" gives the tag "isoparser:Box".
        this.tag = "isoparser:" + name;
    }

    @Override
    public void log(String message) {
        Log.d(tag, message);
    }
}
