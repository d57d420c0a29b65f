package unnamed;

/** The details of an ad request: targeting, how many ads are wanted and where they are placed. */
public final class AdRequestDetails {
    public final AdTargeting targeting;
    public final int adCount;
    public final Placement placement;

    public AdRequestDetails(AdTargeting targeting, int adCount, Placement placement) {
        this.targeting = targeting;
        this.adCount = adCount;
        this.placement = placement;
    }
}
