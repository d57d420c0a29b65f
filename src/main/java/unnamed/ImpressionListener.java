package unnamed;

/** Told when an ad records an impression. */
public interface ImpressionListener {
    /**
     * Takes no arguments, so the listener learns only that an impression happened.
     */
    void onAdImpression();
}
