/*
 * Keeps one shared connection, held in database, to the station database file at the app's
 * database path. copyDatabaseFromAssets writes the asset file to that path. openDatabase opens the
 * file directly and upgrades it when its stored version is below DATABASE_VERSION.
 * getReadableDatabase reads the field without a null check, so openDatabase must have succeeded
 * before it is called. close releases the shared connection before the base helper's own.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works on the prebuilt radyoa.sqlite, which is copied from the app assets instead of being
 * created through SQLiteOpenHelper's table creation.
 */
public class StationDatabaseHelper extends SQLiteOpenHelper
{
    public static final String TAG = DeviceUtils.getClassTag(StationDatabaseHelper.class);
    
    /**
     * Compared with the file's user version; openDatabase upgrades any file that reports less.
     */
    private static final int DATABASE_VERSION = 2;
    public static String DATABASE_NAME = "radyoa.sqlite";
    public final Context context;
    public String databasePath;
    public SQLiteDatabase database;
    
    public static StationDatabaseHelper instance;
    
    public StationDatabaseHelper(Context mContext)
    {
        super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = mContext;
        
        databasePath = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
    }
    
    public void copyDatabaseFromAssets() throws IOException
    {
        // Strips the file name from the end of the absolute path, leaving the directory with its
        // trailing separator, so the folder can be created before writing.
        String parentPath = databasePath.substring(0, databasePath.length() - DATABASE_NAME.length());
        File fParentPath = new File(parentPath);
        if (!fParentPath.exists())
        {
            fParentPath.mkdirs();
        }
        
        InputStream mInput = context.getAssets().open(DATABASE_NAME);
        
        String outFileName = databasePath;
        
        // FileOutputStream truncates an existing file, so a copy replaces any database already
        // there, including upgrades applied to it.
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1 KB chunks until read reports end of stream.
        while ((mLength = mInput.read(mBuffer)) > 0)
        {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }
    
    @Override
    public synchronized void close()
    {
        if (database != null)
        {
            database.close();
            // Clearing the field lets a later openDatabase reopen the file instead of returning
            // the closed connection.
            database = null;
        }
        
        super.close();
    }
    
    public boolean openDatabase()
    {
        if (database != null)
        {
            // Already opened.
            return true;
        }
        
        String myPath = databasePath;
        try
        {
            File dbFile = new File(myPath);
            // A missing file, or a directory at the path, leaves database null, so the method
            // returns false without copying anything.
            if (dbFile.exists() && !dbFile.isDirectory())
            {
                // Opening the file directly bypasses the base helper's create and upgrade
                // callbacks. NO_LOCALIZED_COLLATORS skips the locale collator setup.
                database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                
            }
            
            if (database != null)
            {
                int currentVersion = database.getVersion();
                if (currentVersion < DATABASE_VERSION)
                {
                    onUpgrade(database, currentVersion, DATABASE_VERSION);
                }
            }
        }
        catch (Exception e)
        {
            // Failures are only printed. The return value then shows whether a connection was
            // obtained.
            e.printStackTrace();
        }
        
        return database != null;
    }
    
    @Override
    public SQLiteDatabase getReadableDatabase()
    {
        // Returns the shared connection only while it is open; a closed one yields null.
        if (database.isOpen())
        {
            return database;
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        return database;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Nothing to create; the database is copied from the assets (via copyDatabaseFromAssets).
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (newVersion <= oldVersion)
        {
            return;
        }
        
        // The statements run on the database field, not the db parameter, inside one transaction.
        // setVersion is inside that transaction, so a failing statement leaves both the schema and
        // the version unchanged.
        database.beginTransaction();
        try
        {
        // Any target below 3, including the target of 2 from DATABASE_VERSION, adds the two order
        // columns and their indexes.
        if (newVersion < 3)
        {
            database.execSQL("ALTER TABLE normalstation_favorites ADD COLUMN order_id INTEGER;");
            database.execSQL("CREATE INDEX 'idx_normalstation_favorites_order_id' ON 'normalstation_favorites' ('order_id' ASC);");
            database.execSQL("ALTER TABLE custom_stations ADD COLUMN favourite_order_id INTEGER;");
            database.execSQL("CREATE INDEX 'idx_custom_stations_favourite_order_id' ON 'custom_stations' ('favourite_order_id' ASC);");
            
            
            // Fills the new order columns. Favourites from normalstation_favorites joined with
            // kanal, and custom_stations rows with favourite = 1, are numbered in a temporary
            // table sorted by kanal_ismi ignoring case. Each row then takes its number. The
            // temporary table is dropped both before and after.
            String[] queries ={
                    "DROP TABLE IF EXISTS temp.temp_fav_sort;",
                    "CREATE TEMP TABLE temp_fav_sort (order_id INTEGER PRIMARY KEY AUTOINCREMENT, station_id INTEGER, identifier VARCHAR);",
                    "INSERT INTO temp_fav_sort ( identifier,station_id)  SELECT zz.identifier,zz.kanal_id FROM( SELECT null as identifier, k.kanal_id,k.kanal_ismi FROM kanal k, normalstation_favorites fav WHERE fav.station_id=k.kanal_id UNION SELECT identifier, kanal_id,kanal_ismi FROM custom_stations WHERE favourite =1) zz ORDER BY zz.kanal_ismi COLLATE NOCASE ASC;",
                    "UPDATE normalstation_favorites SET order_id = (SELECT order_id FROM temp_fav_sort WHERE station_id = normalstation_favorites.station_id AND station_id>0);",
                    "UPDATE custom_stations SET favourite_order_id = (SELECT order_id FROM temp_fav_sort WHERE identifier = custom_stations.identifier);",
                    "DROP TABLE IF EXISTS temp.temp_fav_sort;"
            
            
            };
            for (String query : queries)
            {
                database.execSQL(query);
            }
        }
        
        database.setVersion(newVersion);
        // Marks success so endTransaction commits; without it, endTransaction rolls back.
        database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }
}
