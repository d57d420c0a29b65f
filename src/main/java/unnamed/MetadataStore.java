/*
 * Process-wide store of string values keyed by a trimmed term, kept in the itmeta SQLite table
 * with a timestamp in seconds. getInstance uses double-checked locking on a volatile field so only
 * one instance is built; the constructor takes the shared DbHelper for the application context,
 * has it prepare the database, then opens that path read-only. put writes a row with
 * CONFLICT_REPLACE and get returns the data of the first matching row. Both swallow every
 * exception, so failures appear only as a missing write or a null result.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MetadataStore {
    public static final String TAG = DeviceUtils.getClassTag(MetadataStore.class);
    public static DbHelper dbHelper;
    public static final Object lock = new Object();
    public static volatile MetadataStore instance;

    public static MetadataStore getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MetadataStore();
                }
            }
        }

        return instance;
    }

    public MetadataStore() {
        BuildConfig.DEBUG.booleanValue();

        Context appContext = AppHolder.instance.context;

        // The DbHelper singleton is created on first use here and copied into the static dbHelper
        // used by put and get.
        if (DbHelper.instance == null) {
            DbHelper.instance = new DbHelper(appContext);
        }
        DbHelper helper = dbHelper = DbHelper.instance;

        try {
            helper.prepareDatabase();
            DbHelper current = dbHelper;
            // If preparing or opening throws, the trace is printed and the constructor returns
            // early, but the instance is still created and published.
            current.database = SQLiteDatabase.openDatabase(current.dbPath, null, SQLiteDatabase.OPEN_READONLY);
            String status = "finished: " + current.database;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BuildConfig.DEBUG.booleanValue();
    }

    public void put(String key, String value) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues cv = new ContentValues();
            // The key is trimmed to match get, which trims its argument; a null key throws inside
            // the try, so nothing is written.
            String term = key.trim();
            cv.put("term", term);
            cv.put("data", value);
            // The timestamp comes from DeviceUtils.currentTimeSeconds, so rows record when each
            // value was last written.
            cv.put("ts", DeviceUtils.currentTimeSeconds());
            db.insertWithOnConflict("itmeta",null,cv,SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
        }
    }

    public String get(String term) {
        // Null, empty or whitespace-only terms return null without touching the database; for
        // example "  " trims to length 0.
        if (term == null) {
            return null;
        }
        term = term.trim();
        if (term.length() < 1) {
            return null;
        }
        String result = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String sql = "select data FROM itmeta WHERE term=?";
            Cursor cursor = db.rawQuery(sql, new String[]{term});
            // Only the first row is read; with no match result stays null.
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

}
