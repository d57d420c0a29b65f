package unnamed;

/** A version number major.minor.micro of an adapter or of the SDK behind it. */
public final class AdapterVersion {
    public final int major;
    public final int minor;
    public final int micro;

    public AdapterVersion(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() {
        // For example (20, 1, 0) prints "20.1.0", with no padding.
        return major + "." + minor + "." + micro;
    }
}
