package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The media-art search cache (table itmeta) lives in the bundled database file radyoa.sqlite;
 * prepareDatabase makes sure that file is in place (StationRepository copies it on first use).
 */
public class DbHelper extends SQLiteOpenHelper {
    public static DbHelper instance;

    public final String dbPath;
    public SQLiteDatabase database;

    public DbHelper(Context context) {
        // Same file name as StationDatabaseHelper, so both helpers work on radyoa.sqlite, here at
        // version 2.
        super(context, StationDatabaseHelper.DATABASE_NAME, null, 2);
        dbPath = context.getDatabasePath(StationDatabaseHelper.DATABASE_NAME).getAbsolutePath();
    }

    public void prepareDatabase() {
        // Called only so the repository gets created, which puts the database file in place.
        StationRepository.getInstance();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Never opens the file: returns database as assigned, and null until something assigns it.
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
