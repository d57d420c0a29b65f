package unnamed;

/** Ads internals type used by AdvertisingIdRunnable. */
public class AdvertisingIdClient {
}
