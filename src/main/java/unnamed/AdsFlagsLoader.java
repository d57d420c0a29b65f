/*
 * Sets up the shared flag store once: it resolves the application context, reads the package's
 * manifest meta-data, opens the flags SharedPreferences, registers the store as their change
 * listener, installs a preference-backed flag source and loads the configuration. A loaded check
 * before and inside the lock keeps concurrent callers from repeating the work.
 */
package unnamed;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/** Loads the ads flags once. */
public final class AdsFlagsLoader implements Provider {

  public final Context context;

  @Override
  public final Object get() {
    Context applicationContext = this.context;
    FlagStore flags = ClientSingletons.instance.flags;
    if (flags.loaded) {
      return null;
    }
    // The second loaded check inside the lock catches a thread that finished setup while this one
    // was waiting for the lock.
    synchronized (flags.lock) {
      if (flags.loaded) {
        return null;
      }
      if (!flags.initialized) {
        flags.initialized = true;
      }
      flags.context = applicationContext.getApplicationContext() == null ? applicationContext : applicationContext.getApplicationContext();
      try {
          flags.bundleValues =
                          PackageInfoLookup.from(flags.context)
                              .getApplicationInfo(flags.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
      }
      try {
        Context remoteContext = RemoteContexts.getRemoteContext(applicationContext);
        if (remoteContext == null && (remoteContext = applicationContext.getApplicationContext()) == null) {
          remoteContext = applicationContext;
        }
        FlagRegistry registry = ClientSingletons.instance.registry;

        // Initialize the flags SharedPreferences.
        SharedPreferences sharedPreferences = remoteContext.getSharedPreferences("google_ads_flags", 0);
        flags.preferences = sharedPreferences;
        if (sharedPreferences != null) {
          sharedPreferences.registerOnSharedPreferenceChangeListener(flags);
        }
        FlagSourceHolder.source.set(new SharedPreferencesFlagSource(flags));
        flags.loadConfiguration();
        flags.loaded = true;
      } finally {
        // Runs even if setup throws, so threads waiting on the latch are released; loaded then
        // stays false and the next get() retries.
        flags.initialized = false;
        flags.initLatch.open();
      }
    }
    return null;
  }

  public AdsFlagsLoader(Context applicationContext) {
	    super();
	    this.context = applicationContext;
	  }
}
