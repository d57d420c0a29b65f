package unnamed;

/** Ads internals type used by MonitorServiceFactory. */
public class MonitorConfig {
}
