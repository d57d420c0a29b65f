package unnamed;

/** Ads internals type used by AdRequestInfoBuilder, MonitorServiceFactory. */
public class AdRequest2 {
}
