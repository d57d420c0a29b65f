/*
 * Keeps, for each name, the last time a heartbeat was recorded, stored in private shared
 * preferences. A new heartbeat is allowed at most once every 24 hours.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class FirebaseHeartBeatStore {

    public static FirebaseHeartBeatStore instance;

    public final SharedPreferences prefs;

    public FirebaseHeartBeatStore(Context appContext) {
        prefs = appContext.getSharedPreferences("FirebaseAppHeartBeat", /* mode= */ Context.MODE_PRIVATE);
    }

    /**
     * Returns true and stores millis when the name has no entry or at least a day has passed since
     * the stored time; for example, stored 0 and millis 86400000 qualifies. synchronized makes the
     * check and the write one step per instance, while apply() writes to disk asynchronously.
     */
    public synchronized boolean recordHeartBeatIfDue(String name, long millis) {
        if (prefs.contains(name)) {
            if (millis - prefs.getLong(name, -1) >= TimeUnit.DAYS.toMillis(1)) {
                prefs.edit().putLong(name, millis).apply();
                return true;
            }
        } else {
            prefs.edit().putLong(name, millis).apply();
            return true;
        }
        return false;
    }
}
