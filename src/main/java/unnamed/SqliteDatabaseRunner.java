/*
 * Opens the writable database on the listening executor. Once that future completes, a listener,
 * also run on that executor, hands the result to the given transform through a DatabaseCallback.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.database.sqlite.SQLiteDatabase;

public final class SqliteDatabaseRunner {
    public final DatabaseHelper database;
    public final ListeningExecutor executor;

    public SqliteDatabaseRunner(DatabaseHelper databaseHelper, ListeningExecutor listeningExecutor) {
        this.database = databaseHelper;
        this.executor = listeningExecutor;
    }

    public final void execute(ResultTransform<SQLiteDatabase, Void> transform) {
        // Submitting the method reference moves opening the database off the calling thread, so
        // execute returns before the database is open.
        ListenableFuture future = this.executor.submit(this.database::getWritableDatabase);
        ListeningExecutor listeningExecutor = this.executor;
        DatabaseCallback callback = new DatabaseCallback(transform);
        future.addListener(new CallbackListener(future, callback), listeningExecutor);
    }
}
