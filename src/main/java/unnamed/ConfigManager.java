/*
 * Lazily created single shared instance with an initialized flag that starts false. getInstance is
 * synchronized, so concurrent first calls still create one object.
 */
package unnamed;

public final class ConfigManager {
   public static final String TAG;
   public static ConfigManager instance;
   public boolean initialized = false;

   static {
      TAG = "ab0";
   }

   public static synchronized ConfigManager getInstance() {
      if(instance == null) {
         instance = new ConfigManager();
      }
      return instance;
   }
}
