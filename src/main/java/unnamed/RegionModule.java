package unnamed;

/** Module holding the region object it was built with. */
public final class RegionModule {
    public final RegionObject region;

    public RegionModule(RegionObject region) {
        // The reference is kept as given; null is not rejected.
        this.region = region;
    }
}
