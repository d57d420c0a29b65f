package unnamed;

/** Receives the outcome code of an ad load. */
public interface AdDeliveryListener {
    /**
     * Only the code is passed; the ad itself is not.
     */
    void deliverAd(int code);
}
