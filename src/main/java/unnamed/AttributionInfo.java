package unnamed;

/** The ad's attribution (the "Ad" badge and its text), as the remote ad gives it. */
public final class AttributionInfo {
    /**
     * Kept untyped, as the remote ad gives it; nothing here converts it.
     */
    public final Object attribution;

    public AttributionInfo(Object attribution) {
        this.attribution = attribution;
    }
}
