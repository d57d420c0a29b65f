package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Ads internals type used by SqliteDatabaseRunner. */
public class DatabaseCallback {
    public final ResultTransform<SQLiteDatabase,Void> transform;

    public DatabaseCallback(ResultTransform<SQLiteDatabase,Void> transform) {
        this.transform = transform;
    }
}
