/*
 * Takes the result of a future that yields an SQLiteDatabase and hands the database to the
 * transform. Neither path rethrows, so errors show up only in the log.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** Runs the transform on the opened database; a database that failed to open is logged. */
public final class DatabaseCallback implements FutureCallback<SQLiteDatabase> {
    public final ResultTransform<SQLiteDatabase, Void> transform;

    public DatabaseCallback(ResultTransform<SQLiteDatabase, Void> transform) {
        this.transform = transform;
    }

    @Override
    public void onSuccess(SQLiteDatabase database) {
        // Exceptions from the transform are logged and dropped, so one failed operation does not
        // escape into the code that runs the callback.
        try {
            transform.apply(database);
        } catch (Exception e) {
            Log.e("Ads", "Error executing function on offline signal database", e);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Log.e("Ads", "Failed to get offline signal database", t);
    }
}
