package unnamed;

/** The format of an ad request. */
public enum AdFormat {
    /**
     * BANNER is the only value, so a switch over AdFormat has a single case.
     */
    BANNER
}
