/*
 * Reads and writes a local SQLite station catalogue through one shared helper, turning rows from
 * the normal station table, the custom station table, favourites, playtime, recordings and
 * per-country list versions into Station objects and writing them back. A lazily created singleton
 * sets the static helper, copying a bundled database from assets when the first open reports
 * failure and no handle is held, and every other method relies on that field. Read methods return
 * a list or a map holding stations, a comma-joined genre string and a genre dictionary. Custom
 * stations and favourites travel to and from JSON in the shape that the export methods build and
 * the import methods read back. Favourite order ids are shared across both station tables, so the
 * order helpers work on both.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.Station.ImageType;
import unnamed.Station.StationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is public, but getInstance is the path that keeps a single repository; every
 * instance works on the same static helper anyway.
 */
public class StationRepository {

    public static final String TAG = DeviceUtils.getClassTag(StationRepository.class);

    /**
     * Written once inside getInstance; volatile so that a thread seeing it non-null through the
     * unlocked first check also sees a fully constructed object.
     */
    public static volatile StationRepository instance = null;
    public static final Object lock = new Object();
    /**
     * Shared by every method; assigned in the constructor. Read methods go through
     * getReadableDatabase, while write methods use the helper's own database handle directly.
     */
    public static StationDatabaseHelper database = null;

    public StationRepository() {
        Context context = AppHolder.instance.context;
        // The helper is itself a static singleton, created on first use and reused afterwards, so
        // later constructions do not reopen from scratch.
        if (StationDatabaseHelper.instance == null) {
            StationDatabaseHelper.instance = new StationDatabaseHelper(context);
        }
        StationDatabaseHelper helper = database = StationDatabaseHelper.instance;
        try {
            // copy the bundled database when it cannot be opened, then open it again
            if (!helper.openDatabase()) {
                // The asset copy runs only when the open failed and no handle is held; a failed
                // open that still left a handle skips the copy.
                if (database.database == null) {
                    try {
                        database.copyDatabaseFromAssets();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Error is not an Exception, so it escapes the outer catch and aborts
                        // construction, leaving the singleton field unset for the next caller to
                        // retry.
                        throw new Error("Error copying database");
                    }
                    database.openDatabase();
                }
            }
        } catch (Exception e) {
            // Any other exception from opening is printed and swallowed, so construction still
            // completes.
            e.printStackTrace();
        }
    }

    /**
     * Returns the single repository, building it under the lock on first use; the second null
     * check inside the lock stops two threads that both passed the first check from each building
     * one.
     */
    public static StationRepository getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StationRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns normal stations whose kanal_ismi contains searchTerm, each marked favourite when a
     * matching favourites row exists. A null or empty term returns an empty list without touching
     * the database; count of zero or less means no limit, and isRandom shuffles the matches.
     */
    public ArrayList<Station> searchStations(String searchTerm, int count, boolean isRandom) {

        ArrayList<Station> streamingStations = new ArrayList<>();

        if (searchTerm != null && searchTerm.length() >= 1) {
            // The term is bound as a parameter and wrapped in % wildcards by SQL concatenation, so
            // % or _ inside the term still act as wildcards. The LEFT JOIN keeps stations that
            // have no favourites row; for them f.station_id is NULL, the comparison is not true
            // and favorited becomes '0'.
            String query = "select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,case when f.station_id>0 then '1' else '0' end as favorited,diger,website,frekans,watch_type,ulke,img_type from kanal k LEFT JOIN normalstation_favorites f ON k.kanal_id=f.station_id where kanal_ismi LIKE '%' || ? || '%'";

            // ORDER BY has to precede LIMIT in SQL, which is why the random clause is appended
            // before the limit.
            if (isRandom) {
                query = StringUtils.concat(query, " ORDER BY RANDOM() ");
            }

            if (count > 0) {
                // In SQLite LIMIT a,b means skip a rows and return at most b, so count 20 appends
                // LIMIT 0,20: the first twenty matches.
                query = query + " LIMIT 0," + count;
            }

            SQLiteDatabase db = database.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{searchTerm});

            // The column indices below follow the select list exactly; adding or reordering
            // selected columns means shifting every index after the change.
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String url = cursor.getString(2);
                    String genre = cursor.getString(3);
                    int type = cursor.getInt(4);
                    int subType = cursor.getInt(5);
                    String imageUrl = cursor.getString(6);
                    // favorited is the text '1' or '0'; getInt converts it to 1 or 0.
                    boolean fav = cursor.getInt(7) > 0;
                    String other = cursor.getString(8);
                    String website = cursor.getString(9);
                    String frequency = cursor.getString(10);
                    int watchType = cursor.getInt(11);
                    String countryCode = cursor.getString(12);

                    Station station = new Station(name, url);
                    station.website = website;
                    station.frequency = frequency;
                    station.otherInfo = other;
                    station.watchType = watchType;
                    station.id = id;
                    station.typeCode = type;
                    station.subtypeCode = subType;
                    station.genres = genre;
                    // Every row comes from the normal station table, so the type is fixed here
                    // rather than read from a column.
                    station.type = StationType.STATION_TYPE_NORMAL;
                    station.imageUrl = imageUrl;
                    station.favorite = fav;
                    station.region = countryCode;

                    // img_type is the last selected column, index 13.
                    int imgTypeInt = cursor.getInt(13);
                    ImageType imageType = ImageType.fromCode(imgTypeInt);

                    station.sourceType = imageType;

                    streamingStations.add(station);
                    station.getIdentifier();

                } while (cursor.moveToNext());
            }

            // The cursor is closed whether or not any row matched.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return streamingStations;
    }

    /**
     * Exports every custom_stations row as JSON: "cols" lists column names in cursor order and
     * "stations" holds one array per row, values in that same order, the shape
     * importCustomStations reads back. Returns null when the table is empty or when no row made it
     * into the list, so callers must handle null.
     */
    public JSONObject getCustomStationsJson() {
        JSONObject returnResult = new JSONObject();

        JSONArray stationsList = new JSONArray();
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from custom_stations", null);

        if (cursor.moveToFirst()) {
            JSONArray columnsList;

            try {
                columnsList = new JSONArray();
                String[] columnNames = cursor.getColumnNames();
                // Position in cols is the only link between a name and a value in each row array,
                // so names are added in cursor column order.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    columnsList.put(columnNames[i]);
                }
                returnResult.put("cols", columnsList);

                do {
                    try {
                        JSONArray columns = new JSONArray();

                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            // Only string, float, integer and null column types are written; each
                            // case appends exactly one value for that column.
                            int fieldType = cursor.getType(i);
                            switch (fieldType) {
                                case Cursor.FIELD_TYPE_STRING: {
                                    String value = cursor.getString(i);
                                    columns.put(value);
                                }
                                break;

                                case Cursor.FIELD_TYPE_FLOAT: {
                                    float value = cursor.getFloat(i);
                                    columns.put(value);
                                }
                                break;

                                case Cursor.FIELD_TYPE_INTEGER: {
                                    int value = cursor.getInt(i);
                                    columns.put(value);
                                }
                                break;

                                case Cursor.FIELD_TYPE_NULL: {
                                    // JSONObject.NULL keeps a slot for the null value so later
                                    // values stay aligned with their names in cols.
                                    columns.put(JSONObject.NULL);
                                }
                                break;
                            }
                        }
                        stationsList.put(columns);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
                // The stations key is written only after every row has been visited; a
                // JSONException while writing cols skips the whole loop and leaves the list empty,
                // which leads to the null result below.
                returnResult.put("stations", stationsList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        // An empty list becomes null rather than an object with empty arrays.
        if (stationsList.length() <= 0) {
            return null;
        }

        return returnResult;
    }
    /**
     * Exports favourites as an array of one-key objects mapping the first column, as text, to the
     * second as a number; a row (42, 3) becomes {"42":3}, the shape importFavourites expects.
     * Positions come from SELECT *, so they follow the table's column order. An empty table gives
     * an empty array, not null.
     */
    public JSONArray getFavouritesJson() {
        JSONArray ids = new JSONArray();
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM normalstation_favorites", null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    JSONObject jsonObject = new JSONObject();
                    int id = cursor.getInt(0);
                    int orderId = cursor.getInt(1);
                    jsonObject.put("" + id, orderId);
                    ids.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return ids;
    }

    /**
     * Returns the first custom station whose guid equals the argument, or null. The select fills
     * column 7 with an empty string, since custom rows store no country, and column 9 with the
     * custom type code as a quoted literal, keeping the same index layout as the normal-station
     * queries.
     */
    public Station getCustomStationByGuid(String guid) {
        Station customStation = null;

        // String.format writes the custom code into the literal, so every returned row carries
        // that code in column 9.
        String sql = String.format("select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,'',watch_type,'%d',favourite,diger,website,img_type from custom_stations where guid=?", StationType.STATION_TYPE_CUSTOM.code);
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{guid});
        if (cursor.moveToFirst()) {

            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String url = cursor.getString(2);
            String genre = cursor.getString(3);
            int type = cursor.getInt(4);
            int subType = cursor.getInt(5);
            String imageUrl = cursor.getString(6);
            String country = cursor.getString(7);
            int watchType = cursor.getInt(8);
            // getInt parses the quoted literal back to a number, so fromCode receives
            // STATION_TYPE_CUSTOM.code.
            int tmpStationType = cursor.getInt(9);

            customStation = new Station(name, url);
            // Frequency stays null for custom stations; otherInfo and website are overwritten
            // below from columns 11 and 12.
            customStation.website = null;
            customStation.frequency = null;
            customStation.otherInfo = null;
            customStation.guid = guid;

            customStation.id = id;
            customStation.typeCode = type;
            customStation.subtypeCode = subType;
            customStation.watchType = watchType;
            customStation.genres = genre;
            customStation.region = country;

            StationType stationType = StationType.fromCode(tmpStationType);

            customStation.type = stationType;
            customStation.imageUrl = imageUrl;

            // Any nonzero favourite value counts as a favourite.
            int fav = cursor.getInt(10);
            boolean favourite = (fav != 0);

            customStation.favorite = favourite;
            String other = cursor.getString(11);
            customStation.otherInfo = other;
            String website = cursor.getString(12);
            customStation.website = website;

            // img_type is column 13 in this select.
            int imgTypeInt = cursor.getInt(13);
            ImageType imageType = ImageType.fromCode(imgTypeInt);

            customStation.sourceType = imageType;

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return customStation;
    }
    /**
     * Returns the first custom station whose stream_url equals the argument, or null; if several
     * rows share a URL, which one comes first is not fixed. Unlike the guid lookup, guid is read
     * from column 11, which moves diger, website and img_type one index later.
     */
    public Station getCustomStationByStreamUrl(String streamUrl) {
        Station customStation = null;
        String sql = String.format("select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,'',watch_type,'%d',favourite,guid,diger,website,img_type from custom_stations where stream_url=?", StationType.STATION_TYPE_CUSTOM.code);
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{streamUrl});
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String url = cursor.getString(2);
            String genre = cursor.getString(3);
            int type = cursor.getInt(4);
            int subType = cursor.getInt(5);
            String imageUrl = cursor.getString(6);
            String country = cursor.getString(7);
            int watchType = cursor.getInt(8);
            int tmpStationType = cursor.getInt(9);

            customStation = new Station(name, url);
            customStation.website = null;
            customStation.frequency = null;
            customStation.otherInfo = null;

            customStation.id = id;
            customStation.typeCode = type;
            customStation.subtypeCode = subType;
            customStation.watchType = watchType;
            customStation.genres = genre;
            customStation.region = country;
            StationType stationType = StationType.fromCode(tmpStationType);

            customStation.type = stationType;
            customStation.imageUrl = imageUrl;

            int fav = cursor.getInt(10);
            boolean favourite = (fav != 0);

            customStation.favorite = favourite;
            // Column 11 holds the guid here, unlike the guid lookup where the caller's value is
            // used.
            customStation.guid = cursor.getString(11);
            String other = cursor.getString(12);
            customStation.otherInfo = other;
            String website = cursor.getString(13);
            customStation.website = website;
            int imgTypeInt = cursor.getInt(14);
            ImageType imageType = ImageType.fromCode(imgTypeInt);

            customStation.sourceType = imageType;

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return customStation;
    }
    /**
     * Loads custom stations, optionally shuffled and limited, and returns a map: "stations" is the
     * list, "genres" the distinct space-separated genre words joined by commas in first-seen
     * order, "genresDic" the same words as keys with empty values, and "listVersion" fixed at -2.
     * A limit of zero or less means no limit.
     */
    public HashMap<String, Object> getCustomStations(int limitOfReturn, boolean random) {
        HashMap<String, Object> returnResult = new HashMap<>();

        HashMap<String, String> existingGenres = new HashMap<>();
        StringBuilder genreExp = new StringBuilder();
        ArrayList<Station> stations = new ArrayList<>();
        // This select has its own index order: img is last, at index 12, and there is no country
        // column, so region is set to null below.
        String query = "select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,watch_type,favourite,guid,diger,website,img_type,img from custom_stations";

        if (random) {
            query = StringUtils.concat(query, " ORDER BY RANDOM() ");
        }

        if (limitOfReturn > 0) {
            query = query + " LIMIT 0," + limitOfReturn;
        }

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                String url = cursor.getString(2);
                String genre = cursor.getString(3);
                // A null genre becomes an empty string so the split below works; the empty string
                // then counts as one genre word.
                if (genre == null) {
                    genre = "";
                }
                int type = cursor.getInt(4);
                int subType = cursor.getInt(5);
                int watchType = cursor.getInt(6);

                Station station = new Station(name, url);
                station.website = null;
                station.frequency = null;
                station.otherInfo = null;

                station.id = id;
                station.typeCode = type;
                station.subtypeCode = subType;
                station.watchType = watchType;
                station.genres = genre;
                station.region = null;
                // The type is fixed because every row comes from custom_stations.
                station.type = StationType.STATION_TYPE_CUSTOM;
                int fav = cursor.getInt(7);
                boolean favourite = (fav != 0);

                station.favorite = favourite;
                station.guid = cursor.getString(8);
                String other = cursor.getString(9);
                station.otherInfo = other;
                String website = cursor.getString(10);
                station.website = website;
                int imgTypeInt = cursor.getInt(11);
                ImageType imageType = ImageType.fromCode(imgTypeInt);

                station.sourceType = imageType;

                String imageUrl = cursor.getString(12);
                station.imageUrl = imageUrl;
                stations.add(station);

                station.getIdentifier();

                // Splitting on single spaces keeps first-seen order: genres "Pop Rock" then "Rock
                // Jazz" add Pop, Rock and Jazz once each, building ",Pop,Rock,Jazz". Consecutive
                // spaces produce empty words, which are added like any other.
                String[] genreWords = genre.split(" ");
                for (String categorizedGenre : genreWords) {
                    if (!existingGenres.containsKey(categorizedGenre)) {
                        existingGenres.put(categorizedGenre, "");
                        genreExp.append(",").append(categorizedGenre);
                    }
                }

            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // deleteCharAt(0) drops the leading comma, turning ",Pop,Rock,Jazz" into "Pop,Rock,Jazz";
        // an empty builder stays an empty string.
        String genresString = genreExp.length() > 0 ? genreExp.deleteCharAt(0).toString() : genreExp.toString();

        returnResult.put("stations", stations);
        returnResult.put("genres", genresString);
        returnResult.put("genresDic", existingGenres);
        // -2 is a fixed value for this list; getListVersion returns -1 when a country has no
        // stored version.
        returnResult.put("listVersion", -2);
        return returnResult;
    }
    /**
     * Returns every favourite from both tables in one list, packaged like getCustomStations.
     * Unless random, rows are ordered by favourite order id, then by name, so a given order value
     * is shared between the two tables. A limit of zero or less means no limit.
     */
    public HashMap<String, Object> getFavouriteStations(int limitOfReturn, boolean random) {
        HashMap<String, Object> returnResult = new HashMap<>();

        HashMap<String, String> existingGenres = new HashMap<>();
        StringBuilder genreExp = new StringBuilder();

        ArrayList<Station> stations = new ArrayList<>();
        // The UNION merges normal favourites (joined to their favourites row for order_id) with
        // custom rows whose favourite flag is 1. Both branches give 16 columns in the same order:
        // column 9 is a type code literal, 10 is NULL guid for normal rows, 13 is NULL frequency
        // for custom rows. Wrapping the union as a subquery lets ORDER BY and LIMIT apply to the
        // merged set; UNION also drops rows identical in every column.
        String query = String.format("SELECT * FROM (select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,ulke,watch_type,'%d',NULL,diger,website,frekans,img_type,f.order_id FROM kanal as k, normalstation_favorites f where f.station_id=k.kanal_id UNION select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,'',watch_type,'%d',guid,diger,website,NULL,img_type,favourite_order_id as order_id from custom_stations where favourite=1) AS asd",StationType.STATION_TYPE_NORMAL.code,StationType.STATION_TYPE_CUSTOM.code);

        if (random) {
            query = StringUtils.concat(query, " ORDER BY RANDOM()");
        } else {
            // Rows with order ids 1, 2, 2 come out as 1 then both 2s sorted by kanal_ismi.
            query = StringUtils.concat(query, " ORDER BY order_id ASC, kanal_ismi ASC");
        }

        if (limitOfReturn > 0) {
            query = query + " LIMIT 0," + limitOfReturn;
        }

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                String url = cursor.getString(2);
                String genre = cursor.getString(3);
                int type = cursor.getInt(4);
                int subType = cursor.getInt(5);
                String imageUrl = cursor.getString(6);
                String country = cursor.getString(7);
                int watchType = cursor.getInt(8);
                // Column 9 is the literal code from whichever branch produced the row, so fromCode
                // tells normal and custom favourites apart.
                int tmpStationType = cursor.getInt(9);

                Station station = new Station(name, url);
                station.website = null;
                station.frequency = null;
                station.otherInfo = null;

                station.id = id;
                station.typeCode = type;
                station.subtypeCode = subType;
                station.watchType = watchType;
                station.genres = genre;
                station.region = country;
                StationType stationType = StationType.fromCode(tmpStationType);

                station.type = stationType;
                station.imageUrl = imageUrl;
                // Every row in this query is a favourite by construction, so the flag is set
                // without reading a column.
                station.favorite = true;
                station.guid = cursor.getString(10);
                String other = cursor.getString(11);
                station.otherInfo = other;
                String website = cursor.getString(12);
                station.website = website;
                String frequency = cursor.getString(13);
                station.frequency = frequency;
                int imgTypeInt = cursor.getInt(14);
                ImageType imageType = ImageType.fromCode(imgTypeInt);

                station.sourceType = imageType;

                // Column 15 is the favourites order_id for normal rows and favourite_order_id for
                // custom rows.
                int orderId = cursor.getInt(15);
                station.favoriteOrder = orderId;
                stations.add(station);

                station.getIdentifier();

                String[] genreWords = genre.split(" ");
                for (String categorizedGenre : genreWords) {
                    if (!existingGenres.containsKey(categorizedGenre)) {
                        existingGenres.put(categorizedGenre, "");
                        genreExp.append(",").append(categorizedGenre);
                    }
                }

            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        String genresString = genreExp.length() > 0 ? genreExp.deleteCharAt(0).toString() : genreExp.toString();

        returnResult.put("stations", stations);
        returnResult.put("genres", genresString);
        returnResult.put("genresDic", existingGenres);
        returnResult.put("listVersion", -2);

        return returnResult;
    }

    /**
     * Returns the stored surum for a country code, or -1 when no row exists; only the first
     * matching row is read.
     */
    public int getListVersion(String countryCode) {
        int version = -1;
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("select surum FROM liste_surumu where ulke=?", new String[]{countryCode});
        if (cursor.moveToFirst()) {
            version = cursor.getInt(0);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return version;
    }

    /**
     * Returns stations with stored playtime from both tables, longest total duration first,
     * packaged like getCustomStations. The limit is always appended, so with LIMIT 0,n a limit of
     * 0 returns no rows and, in SQLite, a negative limit means no upper bound.
     */
    public HashMap<String, Object> getMostPlayedStations(int limitOfReturn) {
        HashMap<String, Object> returnResult = new HashMap<>();

        HashMap<String, String> existingGenres = new HashMap<>();
        StringBuilder genreExp = new StringBuilder();

        ArrayList<Station> stations = new ArrayList<>();
        // Normal stations join playtime on their id as text, and custom stations join on their
        // identifier column. Custom rows report favourited from their favourite column and carry
        // the custom type code in the last column.
        String query = StringUtils.newBuilder("SELECT k.kanal_id,k.kanal_ismi,k.stream_url,k.genre,k.tipi,k.atipi,k.img,k.ulke,k.watch_type,case when f.station_id>0 then '1' else '0' end as favorited,NULL,diger,website,frekans,p.duration,img_type,station_type FROM kanal k LEFT JOIN normalstation_favorites f ON k.kanal_id=f.station_id,playtime p WHERE CAST(k.kanal_id AS TEXT)=p.identifier")
                .append(" UNION ")
                .append(" SELECT cs.kanal_id,cs.kanal_ismi,cs.stream_url,cs.genre,cs.tipi,cs.atipi,cs.img,'',cs.watch_type,cs.favourite,cs.guid,cs.diger,cs.website,NULL,p.duration,cs.img_type,'")
                .append(StationType.STATION_TYPE_CUSTOM.code)
                .append("' from custom_stations cs,playtime p WHERE cs.identifier=p.identifier ")
                .append("ORDER BY p.duration DESC").append(" LIMIT 0,").append(limitOfReturn).toString();

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // moveToNext from the cursor's initial position before the first row visits every row, the
        // same as moveToFirst followed by a do-while.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String url = cursor.getString(2);
            String genre = cursor.getString(3);
            int type = cursor.getInt(4);
            int subType = cursor.getInt(5);
            String imageUrl = cursor.getString(6);
            String country = cursor.getString(7);
            int watchType = cursor.getInt(8);
            // Normal rows supply the text '1' or '0', custom rows their favourite column; any
            // value above zero counts as favourite.
            int fav = cursor.getInt(9);
            boolean favourite = (fav > 0);
            String guid = cursor.getString(10);
            String other = cursor.getString(11);
            String website = cursor.getString(12);
            String frequency = cursor.getString(13);

            Station station = new Station(name, url);
            station.website = website;
            station.frequency = frequency;
            station.otherInfo = other;
            station.watchType = watchType;

            station.id = id;
            station.guid = guid;
            station.typeCode = type;
            station.subtypeCode = subType;
            station.genres = genre;
            // Column 16 is station_type for normal rows and the custom code literal for custom
            // rows.
            StationType stationType = StationType.fromCode(cursor.getInt(16));
            station.type = stationType;
            station.imageUrl = imageUrl;
            station.favorite = favourite;
            station.region = country;
            int imgTypeInt = cursor.getInt(14);
            // Column 14 is the playtime duration and column 15 is img_type, which is what the
            // image type is built from.
            imgTypeInt = cursor.getInt(15);
            ImageType imageType = ImageType.fromCode(imgTypeInt);

            station.sourceType = imageType;
            stations.add(station);

            station.getIdentifier();

            // The same first-seen genre collection as getCustomStations.
            String[] genreWords = genre.split(" ");
            for (String categorizedGenre : genreWords) {
                if (!existingGenres.containsKey(categorizedGenre)) {
                    existingGenres.put(categorizedGenre, "");
                    genreExp.append(",").append(categorizedGenre);
                }
            }
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        String genresString = genreExp.length() > 0 ? genreExp.deleteCharAt(0).toString() : genreExp.toString();

        returnResult.put("stations", stations);
        returnResult.put("genres", genresString);
        returnResult.put("genresDic", existingGenres);
        returnResult.put("listVersion", -2);
        return returnResult;
    }

    /**
     * Returns the highest favourite order id across normal and custom favourites: maxima of 4 and
     * 7 give 7. When both tables are empty, MAX over no rows is NULL and getInt reads NULL as 0,
     * so the result is 0.
     */
    public final int getMaxOrderId() {
        int orderId = 0;
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(order_id) FROM (SELECT MAX(order_id)as order_id FROM normalstation_favorites UNION SELECT MAX(favourite_order_id) as order_id FROM custom_stations);", null);
        if (cursor.moveToFirst()) {
            orderId = cursor.getInt(0);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return orderId;
    }

    /**
     * Loads one station by identifier according to the requested type: normal stations by numeric
     * id, custom stations by their identifier column, and recordings by numeric id wrapped in a
     * Station. Any other type, a missing row, or a non-numeric identifier for a normal station
     * returns null.
     */
    public Station getStation(String identifier, StationType stationType) {
        Station station = null;
        String query = null;
        SQLiteDatabase db;
        Cursor cursor;
        if (stationType == StationType.STATION_TYPE_NORMAL) {
            int id;

            try {
                // Parsing first means only a plain integer is ever concatenated into the query
                // below.
                id = Integer.parseInt(identifier);
            } catch (Exception e) {
                return null;
            }
            // Column 9 is the normal code literal, 10 the '1'/'0' favorited flag and 11 a NULL
            // guid, so the index layout matches the custom branch below.
            query = StringUtils.newBuilder("select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,ulke,watch_type,'")
                    .append(StationType.STATION_TYPE_NORMAL.code)
                    .append("',case when f.station_id>0 then '1' else '0' end as favorited,NULL,diger,website,frekans,img_type from kanal k LEFT JOIN normalstation_favorites f ON k.kanal_id=f.station_id where kanal_id=")
                    .append(id).toString();

            db = database.getReadableDatabase();
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                int kanal_id = cursor.getInt(0);
                String name = cursor.getString(1);
                String url = cursor.getString(2);
                String genre = cursor.getString(3);
                int type = cursor.getInt(4);
                int subType = cursor.getInt(5);
                String imageUrl = cursor.getString(6);
                String country = cursor.getString(7);
                int watchType = cursor.getInt(8);

                station = new Station(name, url);
                station.website = null;
                station.frequency = null;
                station.otherInfo = null;
                station.id = kanal_id;
                station.typeCode = type;
                station.subtypeCode = subType;
                station.watchType = watchType;
                station.genres = genre;

                station.region = country;
                // The type comes from the argument, not from a column.
                station.type = stationType;
                station.imageUrl = imageUrl;
                // Favourite only when the flag is exactly 1.
                station.favorite = cursor.getInt(10) == 1;
                station.guid = cursor.getString(11);
                station.otherInfo = cursor.getString(12);
                station.website = cursor.getString(13);
                station.frequency = cursor.getString(14);
                int imgTypeInt = cursor.getInt(15);
                ImageType imageType = ImageType.fromCode(imgTypeInt);
                station.sourceType = imageType;
            }
        } else if (stationType == StationType.STATION_TYPE_CUSTOM) {

            // The custom select puts empty strings in the country and frequency slots so both
            // branches read the same indices.
            query = StringUtils.newBuilder("select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,'',watch_type,'")
                    .append(StationType.STATION_TYPE_CUSTOM.code)
                    .append("',favourite,guid,diger,website,'',img_type from custom_stations where identifier=?")
                    .toString();

            db = database.getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{identifier});

            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                String streamUrl = cursor.getString(2);
                String genre = cursor.getString(3);
                int type = cursor.getInt(4);
                int subType = cursor.getInt(5);
                String imageUrl = cursor.getString(6);
                String country = cursor.getString(7);
                int watchType = cursor.getInt(8);

                station = new Station(name, streamUrl);
                station.website = null;
                station.frequency = null;
                station.otherInfo = null;

                station.id = id;
                station.typeCode = type;
                station.subtypeCode = subType;
                station.watchType = watchType;
                station.genres = genre;

                station.region = country;
                station.type = stationType;
                station.imageUrl = imageUrl;
                station.favorite = cursor.getInt(10) == 1;
                station.guid = cursor.getString(11);
                station.otherInfo = cursor.getString(12);
                station.website = cursor.getString(13);
                station.frequency = cursor.getString(14);
                int imgTypeInt = cursor.getInt(15);
                ImageType imageType = ImageType.fromCode(imgTypeInt);
                station.sourceType = imageType;
            }
        } else if (stationType == StationType.STATION_TYPE_RECORDING) {
            // Here the identifier is parsed without a catch, so a non-numeric identifier throws
            // NumberFormatException out of the method instead of returning null.
            int id = Integer.parseInt(identifier);

            query = StringUtils.concatInt("select kayitId,kanalIdentifier,title,filename,date,duration,filesize from recordings WHERE kayitId=", id);
            db = database.getReadableDatabase();
            cursor = db.rawQuery(query, null);

            Recording recording = null;
            if (cursor.moveToFirst()) {
                recording = new Recording();

                recording.id = cursor.getInt(0);
                recording.channelIdentifier = cursor.getString(1);
                recording.title = cursor.getString(2);
                recording.filename = cursor.getString(3);
                recording.date = cursor.getInt(4);
                recording.duration = cursor.getInt(5);
                recording.fileSize = cursor.getDouble(6);

                // A row whose kayitId is zero or negative is treated as not found.
                if (recording.id <= 0) {
                    recording = null;
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (recording == null) {
                return null;
            }
            // A recording becomes a Station with its title and an empty stream URL; the Recording
            // itself rides along as the "recording" extra.
            station = new Station(recording.title, "");
            station.type = StationType.STATION_TYPE_RECORDING;
            station.putExtra("recording", recording);
            return station;
        } else {
            return null;
        }

        // Reached only by the normal and custom branches; the recording branch closes its own
        // cursor and returns earlier.
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return station;
    }


    /**
     * Returns up to limit countries most often used (stat_countused), followed by up to eight more
     * most recently used (stat_lastused) among the rest. Codes that AppInfo cannot resolve are
     * dropped, and the LinkedHashSet keeps insertion order while skipping repeats. The second
     * query runs only when at least one country from the first one resolved.
     */
    public LinkedHashSet<Country> getTopCountries(int limit) {
        LinkedHashSet<Country> countries = new LinkedHashSet<>();
        StringBuilder topCountriesExp = new StringBuilder();

        String query = StringUtils.concatInt("SELECT ulke FROM liste_surumu ORDER BY stat_countused DESC LIMIT ", limit);

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String countryCode = cursor.getString(0);

                // Builds a quoted, comma-terminated list for the NOT IN clause: codes a and b give
                // "'a','b',".
                topCountriesExp.append("'").append(countryCode).append("',");

                Country country = AppInfo.getInstance().getCountryByCode(countryCode);
                if (country != null) {
                    countries.add(country);
                }
            } while (cursor.moveToNext());

            if (!cursor.isClosed()) {
                cursor.close();
            }
            // Clearing the reference keeps the final close check from touching the cursor closed
            // just above when the second query is skipped.
            cursor = null;
            if (countries.size() > 0) {
                // substring drops the trailing comma; the list is never empty here because
                // resolving a country needs at least one row from the first query.
                String topFour = StringUtils.concat3("SELECT ulke FROM liste_surumu WHERE ulke NOT IN(", topCountriesExp.toString().substring(0, topCountriesExp.length() - 1), ") ORDER BY stat_lastused DESC LIMIT 8");
                cursor = database.getReadableDatabase().rawQuery(topFour, null);

                if (cursor.moveToFirst()) {
                    do {
                        String countryCode = cursor.getString(0);
                        Country country = AppInfo.getInstance().getCountryByCode(countryCode);
                        if (country != null) {
                            countries.add(country);
                        }
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // Closes the first cursor when it had no rows, since the close inside the branch did not
        // run.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return countries;
    }

    /**
     * Deletes only custom or shoutcast stations, first their rows in custom_list_stations and then
     * their custom_stations row, both matched by the station identifier; other types are left
     * untouched. rawQuery only prepares a statement, and moveToFirst steps it, which is what
     * actually runs each delete.
     */
    public void deleteStation(Station station) {
        if (station.type == StationType.STATION_TYPE_SHOUTCAST || station.type == StationType.STATION_TYPE_CUSTOM) {
            String identifier = String.valueOf(station.getIdentifier());
            // IN with a single bound value matches just that identifier.
            String listQuery = "delete from custom_list_stations WHERE station_identifier IN(?)";
            Cursor listCursor = database.database.rawQuery(listQuery, new String[]{identifier});
            listCursor.moveToFirst();
            if (!listCursor.isClosed()) {
                listCursor.close();
            }
            station.getIdentifier();
            String query = "delete from custom_stations WHERE identifier=?";
            Cursor cursor = database.database.rawQuery(query, new String[] { station.getIdentifier()});
            cursor.moveToFirst();
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }
    /**
     * Deletes one song history row; ids below 1 are ignored without a query. As with the other
     * write statements, moveToFirst is what runs the delete.
     */
    public void deleteHistory(HistoryEntry historyEntry) {
        if (historyEntry.historyId < 1) {
            return;
        }
        String query = "delete from song_history WHERE history_id=?";
        Cursor cursor = database.database.rawQuery(query, new String[]{"" + historyEntry.historyId});
        cursor.moveToFirst();
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
    /**
     * Saves a recording in a transaction. With a positive id the row is written with that kayitId
     * and replaces any conflicting row; otherwise a new row is inserted and the generated row id
     * is stored back into recording.id.
     */
    public void saveRecording(Recording recording) {
        if (recording.id > 0) {
            SQLiteDatabase db = database.database;
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("kayitId", recording.id);
            values.put("kanalIdentifier", recording.channelIdentifier);
            values.put("title", recording.title);
            values.put("filename", recording.filename);
            values.put("date", (int) recording.date);
            values.put("duration", recording.duration);
            values.put("filesize", recording.fileSize);
            long i = db.insertWithOnConflict("recordings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // insert returns -1 on failure; in that case the transaction ends without being marked
            // successful and is rolled back.
            if (i > 0) {
                db.setTransactionSuccessful();
                recording.id = (int) i;
            }
            db.endTransaction();
        } else {
            SQLiteDatabase db = database.database;
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put("kanalIdentifier", recording.channelIdentifier);
            values.put("title", recording.title);
            values.put("filename", recording.filename);
            values.put("date", (int) recording.date);
            values.put("duration", recording.duration);
            values.put("filesize", recording.fileSize);
            long i = db.insert("recordings", null, values);
            if (i > 0) {
                db.setTransactionSuccessful();
                recording.id = (int) i;
            }
            db.endTransaction();
        }
    }


    /**
     * Replaces the normal station rows for one country: when a code is given its existing rows are
     * deleted, then every station is inserted with conflicting rows replaced. Inserts run in one
     * transaction that commits only if none fails. Null strings are stored as empty strings, and
     * each station needs a non-null sourceType.
     */
    public void replaceStations(String countryCode, ArrayList<Station> stations) {
        boolean success=true;
        if (countryCode != null && !countryCode.isEmpty()) {
            String query = "delete from kanal WHERE ulke=?";
            Cursor cursor = database.database.rawQuery(query, new String[]{countryCode});
            cursor.moveToFirst();
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        SQLiteDatabase db = database.database;
        db.beginTransaction();

        for (Station station : stations) {
            ContentValues values = new ContentValues();
            values.put("kanal_id", station.id);
            String name = station.name;
            if (name == null) {
                name = "";
            }
            values.put("kanal_ismi", name);
            String url = station.streamUrl;
            if (url == null) {
                url = "";
            }
            values.put("stream_url", url);

            String genre = station.genres;
            if (genre == null) {
                genre = "";
            }
            values.put("genre", genre);

            values.put("tipi", station.typeCode);

            values.put("atipi", station.subtypeCode);

            String country = station.region;
            if (country == null) {
                country = "";
            }
            values.put("ulke", country);

            String imageUrl = station.imageUrl;
            if (imageUrl == null) {
                imageUrl = "";
            }
            values.put("img", imageUrl);

            values.put("favourite", station.favorite ? 1 : 0);

            String other = station.otherInfo;
            if (other == null) {
                other = "";
            }
            values.put("diger", other);

            String website = station.website;
            if (website == null) {
                website = "";
            }
            values.put("website", website);

            String frequency = station.frequency;
            if (frequency == null) {
                frequency = "";
            }
            values.put("frekans", frequency);

            values.put("watch_type", station.watchType);

            values.put("img_type", station.sourceType.code);

            // Each insert replaces any row it conflicts with, so a station repeated in the list
            // keeps its last values.
            long results = db.insertWithOnConflict("kanal", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // On the first failed insert the transaction ends unmarked, rolling back the inserts
            // made so far, and the loop stops.
            if (-1 == results) {
                success = false;
                db.endTransaction();
                break;
            }
        }
        if (success) {

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Closes the gap left by a removed favourite in both tables: with orders 1, 2, 3, 4 and 2
     * removed, 3 and 4 become 2 and 3. Values below 1 are ignored.
     */
    public void shiftFavouriteOrders(int orderIdDeleted) {
        String query = "";
        if (orderIdDeleted < 1)
            return;
        query = "update normalstation_favorites SET order_id=order_id-1 where order_id>?";
        // The update runs when moveToFirst steps the prepared statement.
        Cursor cursor = database.database.rawQuery(query, new String[]{"" + orderIdDeleted});
        cursor.moveToFirst();
        if (!cursor.isClosed()) {
            cursor.close();
        }

        cursor = database.database.rawQuery("update custom_stations SET favourite_order_id=favourite_order_id-1 where favourite_order_id>?", new String[]{"" + orderIdDeleted});
        cursor.moveToFirst();
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
    /**
     * Replaces all custom stations from JSON shaped like getCustomStationsJson output. A missing
     * or empty cols or stations array leaves the table untouched. JSON columns the current table
     * lacks are skipped, so older or newer exports still load. The old rows are deleted inside the
     * same transaction, which commits only if at least one row was inserted; otherwise the old
     * rows survive.
     */
    public void importCustomStations(JSONObject result) {
        JSONArray cols=null;
        try {
            cols = result.getJSONArray("cols");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cols == null || cols.length() < 1) {
            return;
        }
        JSONArray stations = null;
        try {
            stations = result.getJSONArray("stations");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (stations == null || stations.length() < 1) {
            return;
        }
        SQLiteDatabase db = database.database;
        HashMap<String, Boolean> currentColNames = new HashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(custom_stations)", null);
        if (cursor.moveToFirst()) {
            do {
                String colName = cursor.getString(cursor.getColumnIndex("name"));
                currentColNames.put(colName, true);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.beginTransaction();
        // Deleting inside the transaction means a rollback restores the previous stations.
        db.delete("custom_stations", null, null);


        int correctInsertCount = 0;

        for (int i = 0; i < stations.length(); i++) {
            try {
                JSONArray station = stations.getJSONArray(i);
                ContentValues values = new ContentValues();
                for (int j = 0; j < cols.length(); j++) {
                    String colName = cols.getString(j);
                    if (!currentColNames.containsKey(colName)) {
                        continue;
                    }
                    String stringValue = null;
                    // isNull is also true when the row array is shorter than cols, so a missing
                    // value is treated like a null one.
                    if (!station.isNull(j)) {
                        stringValue = station.getString(j);
                    }
                    // JSON null or the text "null" in any case becomes an empty string, except
                    // guid, which is stored as SQL NULL.
                    if (stringValue == null || stringValue.equalsIgnoreCase("null")) {
                        if (colName.equalsIgnoreCase("guid")) {
                            stringValue = null;
                        } else {
                            stringValue = "";
                        }
                    }
                    values.put(colName, stringValue);
                }
                // insertWithOnConflict returns -1 on failure, so only successful rows are counted.
                if (db.insertWithOnConflict("custom_stations", null, values, SQLiteDatabase.CONFLICT_NONE) > -1) {
                    correctInsertCount++;
                }
            } catch (JSONException e) {
                // A row that is not an array, or a column name that is not a string, skips that
                // row only.
                e.printStackTrace();
            }
        }
        if (correctInsertCount > 0) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
    }

    /**
     * Replaces all normal-station favourites from an array shaped like getFavouritesJson output:
     * each object's first key is the station id and its integer value the order id. The old rows
     * are deleted inside the transaction, which commits only if at least one insert succeeds, so
     * an empty list leaves the existing favourites in place.
     */
    public void importFavourites(JSONArray favList) {
        SQLiteDatabase db = database.database;
        db.beginTransaction();
        db.delete("normalstation_favorites", null, null);

        int correctInsertCount = 0;

        for (int i = 0; i < favList.length(); i++) {
            try {
                JSONObject item = favList.getJSONObject(i);
                ContentValues values = new ContentValues();

                // Only the first key of each object is read; other keys are ignored.
                String key = item.keys().next();
                values.put("station_id", key);
                values.put("order_id", item.getInt(key));

                if (db.insertWithOnConflict("normalstation_favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE) > -1) {
                    correctInsertCount++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (correctInsertCount > 0) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
    }

    /**
     * Writes a custom or shoutcast station to custom_stations in a transaction, replacing any row
     * it conflicts with; other station types are not written. Null strings are stored as empty
     * strings, the favourite flag as the text "1" or "0", and the station needs a non-null type
     * and sourceType.
     */
    public void saveCustomStation(Station station) {
        if (station.type == StationType.STATION_TYPE_CUSTOM || station.type == StationType.STATION_TYPE_SHOUTCAST) {
            SQLiteDatabase db = database.database;
            db.beginTransaction();
            station.getIdentifier();
            ContentValues values = new ContentValues();
            values.put("identifier", station.getIdentifier());
            String name = station.name;
            if (name == null) {
                name = "";
            }
            values.put("kanal_ismi", name);

            String streamUrl = station.streamUrl;
            if (streamUrl == null) {
                streamUrl = "";
            }
            values.put("stream_url", streamUrl);

            String genre = station.genres;
            if (genre == null) {
                genre = "";
            }
            values.put("genre", genre);

            values.put("bitrate", station.bitrate);

            String website = station.website;
            if (website == null) {
                website = "";
            }
            values.put("website", website);

            String other = station.otherInfo;
            if (other == null) {
                other = "";
            }
            values.put("diger", other);

            values.put("atipi", station.subtypeCode);

            values.put("tipi", station.typeCode);

            // kanal_tipi records the station's type code next to tipi and atipi.
            values.put("kanal_tipi", station.type.code);

            values.put("favourite", station.favorite ? "1" : "0");

            values.put("watch_type", station.watchType);

            values.put("guid", station.guid);

            String imageUrl = station.imageUrl;
            if (imageUrl == null) {
                imageUrl = "";
            }
            values.put("img", imageUrl);
            values.put("img_type", station.sourceType.code);

            long updateStatus = -1;
            // Both branches replace conflicting rows; only the column name passed as the second
            // argument differs.
            if (station.guid != null) {
                updateStatus = db.insertWithOnConflict("custom_stations", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            } else {
                updateStatus = db.insertWithOnConflict("custom_stations", "guid", values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // A result of -1 means failure, and ending the transaction unmarked rolls it back.
            if (updateStatus > -1) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    /**
     * Stores the list version for a country with SQLite REPLACE, which inserts a new row or, when
     * it conflicts on a unique key, deletes the old row first, so columns not listed here are not
     * carried over from it. getListVersion reads the value back.
     */
    public void saveListVersion(String countryCode, int version) {
        String query = "replace into liste_surumu (ulke,surum) VALUES(?,?)";
        Cursor cursor = database.database.rawQuery(query, new String[]{countryCode, "" + version});
        cursor.moveToFirst();
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Records use of a country: increments stat_countused and sets stat_lastused to the current
     * time in seconds, the two values getTopCountries sorts by. An empty code is ignored, a null
     * one throws on length(), and a code with no row updates nothing.
     */
    public void updateStationStats(String countryCode) {
        if (countryCode.length() < 1) {
            return;
        }
        String query = "UPDATE liste_surumu SET stat_countused=stat_countused+1,stat_lastused=? WHERE ulke=?";
        // The seconds value is cast to long so it is bound as whole-number text.
        long currentTime = (long) DeviceUtils.currentTimeSeconds();
        Cursor cursor = database.database.rawQuery(query, new String[]{"" + currentTime, countryCode});
        cursor.moveToFirst();
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

}
