package unnamed;

/** Holds the listener that ad load results go to; it may be replaced while loading. */
public final class AdController {
    /**
     * Volatile, so a listener swapped mid-load is seen by the thread delivering results.
     */
    public volatile AdDeliveryListener listener;
}
