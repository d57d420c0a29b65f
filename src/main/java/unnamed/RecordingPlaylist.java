/*
 * Keeps one process-wide list of saved recordings, filled once from the recordings table when
 * getInstance first runs, with newest first because the query sorts by date descending.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * The recordings, newest first, read from the recordings table on first use; current is the one
 * playing and currentIndex its position.
 */
public class RecordingPlaylist {
    /**
     * Created and loaded together under the class lock, so the table is read at most once per
     * process.
     */
    private static RecordingPlaylist instance;

    public final ArrayList<Recording> recordings = new ArrayList<>();
    public Recording current;
    /**
     * Starts at -1 and nothing here sets it.
     */
    public int currentIndex = -1;

    public static synchronized RecordingPlaylist getInstance() {
        if (instance == null) {
            instance = new RecordingPlaylist();
            instance.load();
        }
        return instance;
    }

    private void load() {
        // Called first so the repository exists before its static database field is read on the
        // next line.
        StationRepository.getInstance();
        Cursor cursor = StationRepository.database.getReadableDatabase().rawQuery(
                "select kayitId,kanalIdentifier,title,filename,date,duration,filesize from recordings ORDER BY date DESC", null);
        try {
            while (cursor.moveToNext()) {
                Recording r = new Recording();
                // Columns are read by position, so these indexes must follow the order of the
                // select list.
                r.id = cursor.getInt(0);
                r.channelIdentifier = cursor.getString(1);
                r.title = cursor.getString(2);
                r.filename = cursor.getString(3);
                r.date = cursor.getDouble(4);
                r.duration = cursor.getInt(5);
                r.fileSize = cursor.getDouble(6);
                recordings.add(r);
            }
        } finally {
            // Closed in finally, so the cursor is freed even if reading a row throws.
            cursor.close();
        }
    }
}
