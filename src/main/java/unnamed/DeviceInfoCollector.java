package unnamed;

/** Ads internals type used by AdvertisingIdRunnable, BooleanSignalTask. */
public class DeviceInfoCollector {
}
