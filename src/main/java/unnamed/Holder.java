package unnamed;

/** Ads internals type used by FlushRunnable, ResultDeliveryTask. */
public class Holder {
}
