package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteDatabaseRunner {
    public final DatabaseHelper database;
    public final ListeningExecutor executor;

    public SqliteDatabaseRunner(DatabaseHelper databaseHelper, ListeningExecutor listeningExecutor) {
        this.database = databaseHelper;
        this.executor = listeningExecutor;
    }

    public final void execute(Transform<SQLiteDatabase, Void> transform) {
        ListenableResult future = this.executor.submit(this.database::getWritableDatabase);
        ListeningExecutor listeningExecutor = this.executor;
        DatabaseCallback callback = new DatabaseCallback(transform);
        future.addListener(new CallbackListener(future, callback), listeningExecutor);
    }
}
