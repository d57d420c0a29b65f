package unnamed;

/** Ads internals type used by FavoritesFragment, MonitorServiceFactory, NetworkUsageMonitor, RadioSettingsFragment. */
public class Clock {
}
