package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** A finished recording: a row of the recordings table and its file in the app's "rec" folder. */
public class Recording {
    public int id;
    /** Identifier of the station it was recorded from. */
    public String channelIdentifier;
    public String title;
    public String filename;
    /** Start of the recording, seconds since the epoch. */
    public double date;
    /** Length in seconds. */
    public int duration;
    /** Size in bytes. */
    public double fileSize;

    public String getTitle() {
        return title;
    }

    /** The file under the app's "rec" folder, or null without a file name. */
    public String getFilePath() {
        // An empty name counts as no file.
        if (filename == null || filename.length() < 1)
            return null;
        // getDir creates the private "rec" folder when it does not exist yet.
        File dir = AppHolder.instance.context.getDir("rec", Context.MODE_PRIVATE);
        return new File(dir, filename).getAbsolutePath();
    }

    /** The length as m:ss, or h:mm:ss from an hour on. */
    public String getDurationText() {
        // For example 3725 s gives 1:02:05 and 125 s gives 2:05. Locale.US keeps the digits ASCII.
        int h = duration / 3600, m = (duration % 3600) / 60, s = duration % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
