package unnamed;

/** The details of an ad request: targeting, how many ads are wanted, where they are placed and the type of ad. */
public final class AdRequestDetails {
    public final AdTargeting targeting;
    /**
     * adCount is stored as given, with no range check.
     */
    public final int adCount;
    public final Placement placement;
    public final int typeCode;

    public AdRequestDetails(AdTargeting targeting, int adCount, Placement placement, int typeCode) {
        this.targeting = targeting;
        this.adCount = adCount;
        this.placement = placement;
        this.typeCode = typeCode;
    }
}
