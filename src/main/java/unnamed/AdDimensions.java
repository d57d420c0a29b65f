package unnamed;

/** Ads internals type used by NativeVideoAdRenderer. */
public class AdDimensions {
    public final int intValue;
    public final int intValue2;
    public final boolean booleanValue;

    public AdDimensions(int intValue, int intValue2, boolean booleanValue) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.booleanValue = booleanValue;
    }
}
