package unnamed;

/** What started an ad request. */
public final class AdInitiater {
    /**
     * Private, so AdInitiater is never instantiated; it only holds the Kind enum.
     */
    private AdInitiater() {}

    /** The kind of ad the request is for. */
    public enum Kind {
        /**
         * Declared first, so its ordinal is 0.
         */
        AD_INITIATER_UNSPECIFIED,
        BANNER,
        INTERSTITIAL,
        AD_LOADER,
        REWARD_BASED_VIDEO_AD
    }
}
