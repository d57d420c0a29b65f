package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/** Loads the ads flags once. */
public final class AdsFlagsLoader implements ObjectSource {

  public final Context context;

  @Override
  public final Object get() {
    Context applicationContext = this.context;
    AdsFlags flags = AdsComponents.instance.flags;
    if (flags.initialized) {
      return null;
    }
    synchronized (flags.lock) {
      if (flags.initialized) {
        return null;
      }
      if (!flags.initializing) {
        flags.initializing = true;
      }
      flags.context = applicationContext.getApplicationContext() == null ? applicationContext : applicationContext.getApplicationContext();
      try {
          flags.metaData =
                          PackageInfoLookup.from(flags.context)
                              .getApplicationInfo(flags.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
      }
      try {
        Context remoteContext = RemoteContexts.getRemoteContext(applicationContext);
        if (remoteContext == null && (remoteContext = applicationContext.getApplicationContext()) == null) {
          remoteContext = applicationContext;
        }
        FlagRegistry registry = AdsComponents.instance.registry;

        // Initialize the flags SharedPreferences.
        SharedPreferences sharedPreferences = remoteContext.getSharedPreferences("google_ads_flags", 0);
        flags.preferences = sharedPreferences;
        if (sharedPreferences != null) {
          sharedPreferences.registerOnSharedPreferenceChangeListener(flags);
        }
        FlagSourceHolder.source.set(new SharedPreferencesFlagSource(flags));
        flags.refresh();
        flags.initialized = true;
      } finally {
        flags.initializing = false;
        flags.readyCondition.open();
      }
    }
    return null;
  }

  public AdsFlagsLoader(Context applicationContext) {
	    super();
	    this.context = applicationContext;
	  }
}
