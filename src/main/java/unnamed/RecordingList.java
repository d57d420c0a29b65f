/*
 * Keeps an in-memory copy of song_history, capped at MAX_ENTRIES. getInstance creates it and loads
 * it under the class lock. add and attachMediaArt change the list only while holding the items
 * lock. add writes the row first, then updates the list, then posts the change event after the
 * lock is released.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The song history, newest first: read from the song_history table on first use, and each new
 * entry is stored there and announced as RADYO_HISTORY_CHANGED. With the setting
 * allowDuplicateSongHistoryContent off, a song equal to the newest entry is not added again.
 */
public class RecordingList {
    public static final int MAX_ENTRIES = 200;

    private static RecordingList instance;

    public final ArrayList<HistoryEntry> items = new ArrayList<>();
    /** The same list as items. */
    public final ArrayList<HistoryEntry> entries = items;

    public static synchronized RecordingList getInstance() {
        if (instance == null) {
            instance = new RecordingList();
            instance.load();
        }
        return instance;
    }

    private void load() {
        // The result is unused: the call makes sure StationRepository exists before its static
        // database field is read on the next line.
        StationRepository.getInstance();
        // ORDER BY ts DESC with the LIMIT loads the newest MAX_ENTRIES rows in the same order add
        // keeps in memory. The column indexes below follow the select list.
        Cursor c = StationRepository.database.getReadableDatabase().rawQuery(
                "select history_id,user_id,artist,song,ts,station_id,station_title,station_type from song_history ORDER BY ts DESC LIMIT " + MAX_ENTRIES, null);
        try {
            while (c.moveToNext()) {
                HistoryEntry e = new HistoryEntry();
                e.historyId = c.getInt(0);
                e.userId = c.getString(1);
                e.line1 = c.getString(2);
                e.line2 = c.getString(3);
                e.timestamp = c.getDouble(4);
                e.stationId = c.getString(5);
                e.stationTitle = c.getString(6);
                // The stored integer code is turned back into a StationType; add writes 0 when the
                // type is null.
                e.stationType = Station.StationType.fromCode(c.getInt(7));
                items.add(e);
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            c.close();
        }
    }

    public void add(HistoryEntry entry) {
        synchronized (items) {
            // A duplicate is checked only against the newest entry, comparing artist, song and
            // station. With the setting off, A/B/s right after A/B/s is dropped, but A/B/s after
            // C/D/s after A/B/s is kept. The setting defaults to true, which lets duplicates in.
            if (!AppSettings.getInstance().getBoolean("allowDuplicateSongHistoryContent", true) && items.size() > 0) {
                HistoryEntry top = items.get(0);
                if (same(top.line1, entry.line1) && same(top.line2, entry.line2) && same(top.stationId, entry.stationId))
                    return;
            }
            ContentValues v = new ContentValues();
            v.put("user_id", entry.userId);
            v.put("artist", entry.line1);
            v.put("song", entry.line2);
            v.put("ts", entry.timestamp);
            v.put("station_id", entry.stationId);
            v.put("station_title", entry.stationTitle);
            v.put("station_type", entry.stationType == null ? 0 : entry.stationType.code);
            // insert returns the new row id, or -1 on error. historyId is set only for a positive
            // id, and the entry enters the list either way.
            long id = StationRepository.database.getWritableDatabase().insert("song_history", null, v);
            if (id > 0)
                entry.historyId = (int) id;
            items.add(0, entry);
            // Trimming removes the oldest entries from the list's end. No rows are deleted from
            // the table here.
            while (items.size() > MAX_ENTRIES)
                items.remove(items.size() - 1);
        }
        // The event is posted after the items lock is released. A dropped duplicate returns
        // earlier and posts nothing.
        RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_HISTORY_CHANGED, null);
    }

    /** Gives the newest entry of that station the media art found for it. */
    public void attachMediaArt(String url, Station station) {
        synchronized (items) {
            // Only the newest entry is checked. If it is from another station, or the list is
            // empty, the URL is not stored anywhere.
            if (items.size() < 1 || station == null)
                return;
            HistoryEntry top = items.get(0);
            if (same(top.stationId, station.getIdentifier()))
                top.mediaArtUrl = url;
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a string.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
