package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the ads' local database; subclasses create and upgrade its tables. */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    protected DatabaseHelper(Context context, String name, int version) {
        // No cursor factory, so the platform's default cursors are used.
        super(context, name, null, version);
    }
}
