package unnamed;

/** The app's version name and code sent as a request signal; null values when unknown. */
public final class PackageSignal {
    public final String versionName;
    /**
     * An Integer rather than an int, so an unknown code can be null.
     */
    public final Integer versionCode;

    public PackageSignal(String versionName, Integer versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
